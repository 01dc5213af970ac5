/*
 * Popup of photo choices that closes itself and forwards each button press to the matching
 * OnDialogListener method; the constructor flag shows or hides the model button.
 */
package com.android.community.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.android.community.R;

/**
 * 底部弹出的选择框：拍照、从相册选择、取消，showModel为true时多一项模板
 */
public class ModelPopup extends PopupWindow {

	public interface OnDialogListener {
		void onModel();

		void onCancel();

		void onChoosePhoto();

		void onTakePhoto();
	}

	private OnDialogListener mListener;

	public ModelPopup(Activity context, OnDialogListener listener, boolean showModel) {
		super(context);
		mListener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.model_popup, null);
		View btn_model = view.findViewById(R.id.btn_model);
		// GONE rather than INVISIBLE, so a hidden button takes no space in the popup.
		btn_model.setVisibility(showModel ? View.VISIBLE : View.GONE);
		btn_model.setOnClickListener(onClickListener);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(onClickListener);
		view.findViewById(R.id.btn_choose_photo).setOnClickListener(onClickListener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key events such as Back.
		setFocusable(true);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissing first means the popup is gone before a callback starts another screen;
			// the listener is called without a null check, so it must be given.
			dismiss();
			switch (v.getId()) {
			case R.id.btn_model:
				mListener.onModel();
				break;
			case R.id.btn_take_photo:
				mListener.onTakePhoto();
				break;
			case R.id.btn_choose_photo:
				mListener.onChoosePhoto();
				break;
			case R.id.btn_cancel:
				mListener.onCancel();
				break;
			default:
				break;
			}
		}
	};
}
