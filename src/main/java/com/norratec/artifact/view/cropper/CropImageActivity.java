/*
 * Screen that loads an image from a path in the launching Intent, lets the user rotate it and
 * adjust a crop frame, and writes the crop out as a JPEG. onCreate reads the screen size and the
 * Intent extras, then starts LoadImageThread. That thread decodes the image through
 * decodeSampledBitmap and reports to CropHandler, which fills cropView on the main thread. The
 * bitmap field is shared: the loader stores the decoded image there, and saveBitmap later replaces
 * it with the cropped result. The save, cancel and rotate buttons are wired through small listener
 * classes that each hold this activity.
 */
package com.norratec.artifact.view.cropper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 该类继承了Activity类
 *<p>
 *function 拍照剪切裁剪功能的主要类实现
 */
public class CropImageActivity extends Activity {

	private TextView discardText, saveText;
	private ImageView rotateLeftView, rotateRightView;
	CropImageView cropView;
	ProgressDialog progressDialog;
	boolean scale;
	private int aspectX, aspectY;
	private int outputX, outputY;
	String inputPath;
	private String outputPath;
	int defWidth, defHeight;
	/**
	 * These are static and set in onCreate from the display metrics. decodeSampledBitmap compares
	 * image bounds against them, so they must be set before loading starts.
	 */
	public static int screenHeight, screenWidth;

	//加载图片到内存
	Bitmap bitmap;
	/**
	 * With no Looper argument, the handler binds to the thread that builds the activity, so
	 * messages sent from the loader thread are handled there.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CropHandler(this);

	/**
	 * Views are found by id names that getIdentifier resolves at run time, so the layout must
	 * contain views named txtDiscard, txtSave, rotateLeft, rotateRight and cropImageView.
	 */
	private void initViews() {
		Resources resources = getResources();
		discardText = (TextView) findViewById(resources.getIdentifier("txtDiscard", "id", getPackageName()));
		saveText = (TextView) findViewById(resources.getIdentifier("txtSave", "id", getPackageName()));
		rotateLeftView = (ImageView) findViewById(resources.getIdentifier("rotateLeft", "id", getPackageName()));
		rotateRightView = (ImageView) findViewById(resources.getIdentifier("rotateRight", "id", getPackageName()));
		cropView = (CropImageView) findViewById(resources.getIdentifier("cropImageView", "id", getPackageName()));
		progressDialog = new ProgressDialog(this);
	}

	/**
	 * 设置拍照剪切裁剪相关按钮的响应
	 */
	private void setListeners() {
		//取消点击监听
		discardText.setOnClickListener(new CancelClickListener(this));
		//保存点击监听                             
		saveText.setOnClickListener(new SaveClickListener(this));
		rotateLeftView.setOnClickListener(new RotateLeftClickListener(this));
		rotateRightView.setOnClickListener(new RotateRightClickListener(this));
	}

	/**
	 * Crops to outputX by outputY, replaces any file at outputPath with a JPEG at quality 80, and
	 * returns the path under out_image_path with RESULT_OK. A write failure instead ends the
	 * screen with RESULT_CANCELED.
	 */
	final void saveBitmap() {
		bitmap = cropView.getCroppedImage(outputX, outputY);
		File file = new File(outputPath);
		if(file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
			// The cropped bitmap is freed as soon as it is compressed, before the stream is
			// flushed and closed.
			bitmap.recycle();
			bitmap = null;
			outputStream.flush();
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}
		//保存输出图片路径
		Intent intent = new Intent();
		intent.putExtra("out_image_path", outputPath);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	
	/**
	 * 创建图片文件超出屏幕大小的最佳压缩
	 *<p>
	 *function decodeSampledBitmap
	 *@param imagePath	图片路径
	 *@return bitmap	返回加载的图片
	 */
	public Bitmap decodeSampledBitmap(String imagePath) {

		// The first pass reads only the image bounds, so outWidth and outHeight are known without
		// allocating any pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		int rotateValue = 0;
		Bitmap rotateBmp = null;
		try {
			// The longer side sets the sample size, rounded to the nearest integer. For example, a
			// 4000-pixel-wide image on a 1080-pixel screen gives 4000/1080 = 3.70, plus 0.5, which
			// makes 4.
			if(options.outWidth > screenWidth || options.outHeight > screenHeight) { //图片超出屏幕大小，压缩图片
				if(options.outWidth > options.outHeight) {
					options.inSampleSize = (int) ((float) options.outWidth / screenWidth + 0.5);
				} else {
					options.inSampleSize = (int) ((float) options.outHeight / screenHeight + 0.5);
				}
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				rotateBmp = BitmapFactory.decodeFile(inputPath, options);
			} else { //图片小于屏幕宽高，不压缩
				// Images that fit the screen are decoded at full size in RGB_565, which uses two
				// bytes per pixel and has no alpha.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable= true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = false;
				rotateBmp = BitmapFactory.decodeFile(inputPath, options);
			}
			// An EXIF orientation of 90, 180 or 270 is applied by redrawing the bitmap through a
			// rotation matrix. Any other tag, or a missing one (which defaults to -1), leaves the
			// image as decoded.
			ExifInterface exifInterface = new ExifInterface(imagePath);		
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if(orientation == ExifInterface.ORIENTATION_ROTATE_90) rotateValue = 90;
			else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) rotateValue = 180;
			else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) rotateValue = 270;

			if(rotateValue != 0 && rotateBmp != null) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotateValue);
				Bitmap retBmp = Bitmap.createBitmap(rotateBmp, 0, 0, rotateBmp.getWidth(), rotateBmp.getHeight(), matrix, true);
				if(rotateBmp != null) {
					rotateBmp.recycle();
				}
				rotateBmp = retBmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
		    System.gc();
		}
		return rotateBmp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getResources();
		setContentView(2130968601);		
		// 获取屏幕的宽和高
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		// This must follow setContentView, because findViewById looks views up in the inflated
		// layout.
		initViews();
		
		//从启动该Activity的Intent获取数据
		scale = getIntent().getBooleanExtra("scale", true);
		// When extras are missing, the defaults are a 10:10 aspect, 100 by 100 output, and a fixed
		// aspect ratio.
		aspectX = getIntent().getIntExtra("aspectX", 10);
		aspectY = getIntent().getIntExtra("aspectY", 10);
		outputX = getIntent().getIntExtra("outputX", 100);
		outputY = getIntent().getIntExtra("outputY", 100);
		inputPath = getIntent().getStringExtra("input_image_path");
		outputPath = getIntent().getStringExtra("out_image_path");
		
		//修改输出图片路径
		if(outputPath == null || outputPath.equals("")) {
			// Without a given path, the output goes to the external storage root, named by the
			// current time in milliseconds.
			outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + new Date().getTime() + ".jpg";
		}
		
		// The default crop frame is 10 wide, and its height comes from the aspect ratio,
		// truncated. For example, 10:10 gives 10 by 10, while 4:3 gives a ratio of 1.33 and a
		// height of 7.
		float ratio = ((float) aspectX) / ((float) aspectY);
		defWidth = 10;
		defHeight = (int) (defWidth / ratio);
		System.out.println("mDefWidth>>"+defWidth+", mDefHeight>>"+defHeight);
		
		cropView.setGuidelines(0);
		progressDialog.setMessage("正在加载，请稍候");
		// The dialog stays up until CropHandler receives code 0 or code 2 from the loader thread.
		progressDialog.show();
		LoadImageThread loadImage = new LoadImageThread(this);
		loadImage.start();
		setListeners();
	}
}
