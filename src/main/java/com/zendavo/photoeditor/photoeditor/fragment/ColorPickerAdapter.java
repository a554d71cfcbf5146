/*
 * Supplies the colour swatches of a RecyclerView, one item per entry of the
 * photoeditor_color_picker_colors integer array. Each row is inflated from doodle_pen_color_item
 * against the host's activity and then bound through ColorItemViewHolder.bind(position).
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class ColorPickerAdapter extends RecyclerView.Adapter {
	final DoodleFragment host;
	final int[] colors;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		((ColorItemViewHolder) viewHolder).bind(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return new ColorItemViewHolder(host, LayoutInflater.from(host
				.activity).inflate(R.layout.doodle_pen_color_item,
				viewGroup, false));
	}

	public ColorPickerAdapter(DoodleFragment host) {
		this.host = host;
		colors = host.activity.getResources()
				.getIntArray(R.array.photoeditor_color_picker_colors);
		// Creating the adapter also writes 8 into the host's visibleColorCount, so the host holds
		// that value once an adapter exists.
		host.visibleColorCount = 8;
	}

	@Override
	public int getItemCount() {
		return colors.length;
	}
}
