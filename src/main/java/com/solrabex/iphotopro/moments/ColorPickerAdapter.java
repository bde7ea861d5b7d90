/*
 * Adapts the ColorDef.colorDefs list to a color picker, using one layout for the closed spinner
 * and another for dropdown rows while sharing holder creation and binding between them.
 */
package com.solrabex.iphotopro.moments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrabex.iphotopro.R;
import com.solrabex.iphotopro.util.ViewHolderArrayAdapter;

public class ColorPickerAdapter extends ViewHolderArrayAdapter<ColorDef, ColorViewHolder, ColorViewHolder> {

	public ColorPickerAdapter(Context context) {
		super(context, ColorDef.colorDefs, R.layout.color_picker_item, R.layout.color_picker_dropdown_item);
	}

	@Override
	public ColorViewHolder createViewHolder(View view) {
		return new ColorViewHolder((ImageView) view.findViewById(R.id.color), (TextView) view.findViewById(R.id.colorName));
	}

	@Override
	public void bindView(ColorDef item, ColorViewHolder holder) {
		final int color = item.getValue();
		// 0 shows the generic color icon instead of a swatch, since 0 as ARGB is fully
		// transparent.
		if (color == 0)
			holder.colorImage.setImageResource(R.drawable.ic_action_content_color);
		else
			holder.colorImage.setImageDrawable(new ColorDrawable(color));
		// colorName is null when the inflated layout lacks that view; then only the swatch is
		// shown.
		if (holder.colorName != null)
			holder.colorName.setText(item.getFamily().name());
	}

	
	@Override
	public void bindDropDownView(ColorDef item, ColorViewHolder holder) {
		bindView(item, holder);
	}

	@Override
	public ColorViewHolder createDropDownViewHolder(View view) {
		return createViewHolder(view);
	}

}
