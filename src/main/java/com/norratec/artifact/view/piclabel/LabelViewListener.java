package com.norratec.artifact.view.piclabel;

/**
 * Callback that is given the LabelView whose label changed.
 */
public interface LabelViewListener
{
	public void onLabelChanged(LabelView labelView);
}
