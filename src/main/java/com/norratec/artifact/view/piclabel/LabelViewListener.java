package com.norratec.artifact.view.piclabel;

/**
 * Callback that is given the LabelView whose dot was tapped.
 */
public interface LabelViewListener
{
	public void onDotClick(LabelView labelView);
}
