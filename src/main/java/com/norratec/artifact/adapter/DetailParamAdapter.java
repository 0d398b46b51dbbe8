/*
 * Builds the rows of a product detail section in one of two modes. In "params" mode, rows with a
 * null id are group titles and the rest are name and value pairs; in any other mode, null-id rows
 * are a title row that opens the city picker and the rest show only a name. getItemViewType drives
 * both the layout choice and the binding, and each call inflates a new view instead of reusing
 * convertView.
 */
package com.norratec.artifact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norratec.artifact.R;
import com.norratec.artifact.bean.DetailProductParameterBean;

import java.util.List;

/**
 * 产品详情---产品参数适配
 */
public class DetailParamAdapter  extends BaseAdapter {
    
    private LayoutInflater inflater;
    
    private List<DetailProductParameterBean> items;
    
    /**
     * Any value other than "params", null included, selects the second pair of layouts.
     */
    private String displayMode="params";//展示模式，默认为params
    
    Context context;
    public DetailParamAdapter(Context context,List<DetailProductParameterBean> items) {
        this.context=context;
        this.items=items;
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Only rows built after this call use the new mode.
     */
    public void setDisplayMode(String displayModel){
        this.displayMode=displayModel;
      
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }
    
    @Override
    public long getItemId(int pos) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return pos;
    }
    
    @Override
    public int getViewTypeCount() {
        
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {

            // Type 0 is a null id (group or title row) and type 1 any non-null id; this must stay
            // within the two types from getViewTypeCount.
            return items.get(position).getId()==null?0:1;

       
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        TextView group_title=null;
        if("params".equals(displayMode)){
           
            TextView product_param_group_title=null;
            TextView product_param_son_title=null;
            TextView product_param_son_param=null;
            if (getItemViewType(position)==0) {
                view = inflater.inflate(R.layout.item_product_param_group_title, null);
                product_param_group_title=(TextView)view.findViewById(R.id.product_param_group_title);
            }else {
                view = inflater.inflate(R.layout.item_product_param_son_param, null);
                // The child layout reuses the group title id for its name field.
                product_param_son_title=(TextView)view.findViewById(R.id.product_param_group_title);
                product_param_son_param=(TextView)view.findViewById(R.id.product_param_son_param);
            }
            
            if (getItemViewType(position)==0) {
                product_param_group_title.setText(items.get(position).getName());
                
                
            }else {
                product_param_son_title.setText(items.get(position).getName());
                product_param_son_param.setText(items.get(position).getValue());
            }
        }else{
            RelativeLayout rl_pro_perchoice_city=null;
            RelativeLayout rl_pro_city_bg=null;
            TextView tv_pro_son_pernum=null;
            
            if (getItemViewType(position)==0) {
                view = inflater.inflate(R.layout.item_product_perchoice_and_deliverycity, null);
                group_title=(TextView)view.findViewById(R.id.tv_title);
                rl_pro_perchoice_city=(RelativeLayout)view.findViewById(R.id.rl_pro_perchoice_city);
                rl_pro_city_bg=(RelativeLayout)view.findViewById(R.id.rl_pro_city_bg);
               
            }else {
                view = inflater.inflate(R.layout.item_product_son_pernum, null);
                tv_pro_son_pernum=(TextView)view.findViewById(R.id.tv_pro_son_pernum);
            }
            if (getItemViewType(position)==0) {
                // The city background is shown only when the list holds exactly one item, this
                // title row.
                if(items.size()==1){
                    rl_pro_city_bg.setVisibility(View.VISIBLE);
                }else{
                    rl_pro_city_bg.setVisibility(View.GONE);
                }
                group_title.setText(items.get(position).getName());
                // A new listener is attached each time the row is built; it opens the city picker
                // through this adapter's context.
                rl_pro_perchoice_city.setOnClickListener(new ParamClickListener(this));
            }else {
                tv_pro_son_pernum.setText(items.get(position).getName());
            }
        }
        return view;
    }

    
    @Override
    public boolean isEnabled(int position) {
        // Defers to BaseAdapter, which treats every row as enabled.
        return super.isEnabled(position);
    }
   
    
}
