/*
 * Shows one banner page: the banner's image URL is loaded into an ImageView, and a tap opens a
 * target chosen by the banner type. The banner comes from the constructor and is also saved in the
 * arguments, so a page recreated through the empty constructor restores it in onCreateView.
 */
package com.wb.alert.sms.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.alert.sms.R;
import com.wb.alert.sms.util.AppUtils;
import com.wb.alert.sms.entity.BannerItem;

public class PagerImage extends Fragment implements View.OnClickListener{
	private BannerItem banner = null;
	private ImageView imageView = null;
	
	/**
	 * Used when the system recreates the page: onCreateView takes the banner from the arguments.
	 */
	public PagerImage() {
		
		banner = null;
	}
	
	public PagerImage(BannerItem banner) {
		this.banner = banner;
		Bundle args = new Bundle();
		// BannerItem must be Serializable to be stored in the argument bundle under "banner".
		args.putSerializable("banner", banner);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.header_image, container,	false);
		imageView = (ImageView) v.findViewById(R.id.img);
		// Restores the banner from the arguments when the page was built through the empty
		// constructor.
		if (banner == null && getArguments() != null) {
			banner = (BannerItem) getArguments().getSerializable("banner");
		}
		try{
			// An empty URL skips image loading, and any exception, including one from a missing
			// banner, is printed instead of thrown.
			if(!TextUtils.isEmpty(banner.getUrl()))
			ImageLoader.getInstance().displayImage(banner.getUrl(), imageView);
		}catch(Exception e){
			e.printStackTrace();
		}
		imageView.setOnClickListener(this);
		return v;
	}

	private void openTarget() {
		try{
			// The types "activity" and "ad" both start an activity by param, "app" launches an app
			// and "web" opens a browser; any other type does nothing, and exceptions are printed.
			if (banner.getType().equals("activity")) {
				AppUtils.startOwnActivity(getActivity(),banner.getParam());
			} else if(banner.getType().equals("app")){
				AppUtils.launchApp(getActivity(), banner.getParam());
			} else if(banner.getType().equals("web")){
				AppUtils.openBrowser(getActivity(), banner.getParam());
			} else if (banner.getType().equals("ad")) {
				AppUtils.startOwnActivity(getActivity(),
						banner.getParam());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.img:
			openTarget();
			break;
		default:
			break;
		}
		
	}

}
