/*
 * Shows a list of images, each one from a map whose image source sits under a key produced by
 * stringDecrypt. Glide loads each source at immediate priority, applies a RadiusTransformation
 * with radius 300 and sets it into the item's image view.
 */
package com.ralverel.lsjjslt.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.lsjjslt.base.BaseAdapter;
import com.ralverel.lsjjslt.databinding.ItemImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import transform.RadiusTransformation;
import transform.TransformationFactory;

public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {
	public HcWallAdapter(ArrayList<HashMap<String, Object>> mData) {
		super(mData);
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageBinding.class;
	}

	@Override
	public int getItemViewType(int position, HashMap<String, Object> data) {
		// Returning the position gives each row its own view type, so rows are never recycled
		// across positions.
		return position;
	}

	@Override
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int ItenType, ArrayList<HashMap<String, Object>> mData) {
		ItemImageBinding binding = (ItemImageBinding) viewBinding;
		Glide.with(context).load(data.get(stringDecrypt("", 60))).ﺙلﺩج().priority(Priority.IMMEDIATE).apply(TransformationFactory.create(new RadiusTransformation(300, true))).into(binding.image);
	}

	/**
	 * Same pair-to-byte decoding and chained xor as in DownAdapter, with its own constants; any
	 * exception is printed and yields an empty string.
	 */
	public static String stringDecrypt(String input, int key) {
		try {
			int len = input.length() / 2;
			final char[] inputArray = input.toCharArray();
			byte byteArray[] = new byte[len];
			byte xor;
			// every two hex digits of the input form one byte
			int j = 0;
			for (int i = 0; i < len; i++) {
				j = i << 1;
				xor = (byte) "".indexOf(inputArray[j]);
				xor = (byte) (xor << 4);
				byteArray[i] = (byte) ("".indexOf(inputArray[j + 1]) | xor);
			}
			// undo the chained xor, each byte depending on the previous decoded one
			final byte m = (byte) (key ^ 0x7a);
			byte o = (byte) (byteArray[0] ^ 0x2a);
			byteArray[0] = o;
			for (int i = 1; i < byteArray.length; i++) {
				o = (byte) (o ^ byteArray[i] ^ m);
				byteArray[i] = o;
			}
			return new String(byteArray, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
