package com.wb.alert.sms;

/**
 * Each int[] lists attribute ids for one styleable, and each Name_attr constant is that
 * attribute's position in the array Name. For example, CircleFlowIndicator_radius = 2 selects
 * 2130772031.
 */
public final class Styleable {
	public static final int CircleFlowIndicator_activeColor=0;
	public static final int CircleFlowIndicator_inactiveColor=1;
	public static final int CircleFlowIndicator_radius=2;
	public static final int CircleFlowIndicator_centered=3;
	public static final int CircleFlowIndicator_fadeOut=4;
	public static final int CircleFlowIndicator_inactiveType=5;
	public static final int CircleFlowIndicator_activeType=6;
	public static final int CircleFlowIndicator_circleSeparation=7;
	public static final int CircleFlowIndicator_activeRadius=8;
	public static final int[] CircleFlowIndicator={ 
		2130772029, 2130772030, 2130772031, 2130772032, 
		2130772033, 2130772034, 2130772035, 2130772036, 
		2130772037 
		};
	public static final int CircleImageView_border_width=0;
	public static final int CircleImageView_border_color=1;
	public static final int[] CircleImageView={ 
		2130771983, 2130771984 
		};
	public static final int CropImageView_guidelines=0;
	public static final int CropImageView_fixAspectRatio=1;
	public static final int CropImageView_aspectRatioX=2;
	public static final int CropImageView_aspectRatioY=3;
	public static final int CropImageView_imageResource=4;
	public static final int[] CropImageView={ 
		2130772044, 2130772045, 2130772046, 2130772047, 
		2130772048 
		};
	/**
	 * The Flat arrays share ids but not positions. 2130771990 is cornerRadius at index 5 here, 4
	 * in FlatCheckBox and 1 in FlatToggleButton, so an index is valid only with its own array.
	 */
	public static final int FlatButton_theme=0;
	public static final int FlatButton_fontFamily=1;
	public static final int FlatButton_fontWeight=2;
	public static final int FlatButton_fontExtension=3;
	public static final int FlatButton_textAppearance=4;
	public static final int FlatButton_cornerRadius=5;
	public static final int FlatButton_blockButtonEffectHeight=6;
	public static final int[] FlatButton={ 
		2130771985, 2130771986, 2130771987, 2130771988, 
		2130771989, 2130771990, 2130771994 
		};
	public static final int FlatCheckBox_theme=0;
	public static final int FlatCheckBox_fontFamily=1;
	public static final int FlatCheckBox_fontWeight=2;
	public static final int FlatCheckBox_fontExtension=3;
	public static final int FlatCheckBox_cornerRadius=4;
	public static final int FlatCheckBox_size=5;
	public static final int FlatCheckBox_dotMargin=6;
	public static final int[] FlatCheckBox={ 
		2130771985, 2130771986, 2130771987, 2130771988, 
		2130771990, 2130771992, 2130771993 
		};
	public static final int FlatEditText_theme=0;
	public static final int FlatEditText_fontFamily=1;
	public static final int FlatEditText_fontWeight=2;
	public static final int FlatEditText_fontExtension=3;
	public static final int FlatEditText_textAppearance=4;
	public static final int FlatEditText_cornerRadius=5;
	public static final int FlatEditText_borderWidth=6;
	public static final int FlatEditText_fieldStyle=7;
	public static final int[] FlatEditText={ 
		2130771985, 2130771986, 2130771987, 2130771988, 
		2130771989, 2130771990, 2130771991, 2130771995 
		};
	public static final int FlatRadioButton_theme=0;
	public static final int FlatRadioButton_fontFamily=1;
	public static final int FlatRadioButton_fontWeight=2;
	public static final int FlatRadioButton_fontExtension=3;
	public static final int FlatRadioButton_borderWidth=4;
	public static final int FlatRadioButton_size=5;
	public static final int FlatRadioButton_dotMargin=6;
	public static final int[] FlatRadioButton={ 
		2130771985, 2130771986, 2130771987, 2130771988, 
		2130771991, 2130771992, 2130771993 
		};
	/**
	 * FlatSeekBar_size is 1 here, while the same id 2130771992 sits at index 5 in FlatCheckBox and
	 * FlatRadioButton.
	 */
	public static final int FlatSeekBar_theme=0;
	public static final int FlatSeekBar_size=1;
	public static final int[] FlatSeekBar={ 
		2130771985, 2130771992 
		};
	public static final int FlatTextView_theme=0;
	public static final int FlatTextView_fontFamily=1;
	public static final int FlatTextView_fontWeight=2;
	public static final int FlatTextView_fontExtension=3;
	public static final int FlatTextView_cornerRadius=4;
	public static final int FlatTextView_borderWidth=5;
	public static final int FlatTextView_textColor=6;
	public static final int FlatTextView_backgroundColor=7;
	public static final int FlatTextView_customBackgroundColor=8;
	public static final int[] FlatTextView={ 
		2130771985, 2130771986, 2130771987, 2130771988, 
		2130771990, 2130771991, 2130771996, 2130771997, 
		2130771998 
		};
	public static final int FlatToggleButton_theme=0;
	public static final int FlatToggleButton_cornerRadius=1;
	public static final int FlatToggleButton_space=2;
	public static final int[] FlatToggleButton={ 
		2130771985, 2130771990, 2130771999 
		};
	public static final int HeadsUpNotificationView_rippleColor=0;
	public static final int HeadsUpNotificationView_ripple=1;
	public static final int[] HeadsUpNotificationView={ 
		2130772055, 2130772056 
		};
	/**
	 * The seven android_ indexes 0 to 6 map to the 1684 entries at the front. The custom
	 * attributes start at index 7 with 2130772011.
	 */
	public static final int KPreference_android_icon=0;
	public static final int KPreference_android_enabled=1;
	public static final int KPreference_android_entries=2;
	public static final int KPreference_android_title=3;
	public static final int KPreference_android_key=4;
	public static final int KPreference_android_summary=5;
	public static final int KPreference_android_entryValues=6;
	public static final int KPreference_arrow=7;
	public static final int KPreference_show_divider=8;
	public static final int KPreference_hint_icon=9;
	public static final int KPreference_hint_title=10;
	public static final int KPreference_hint_content=11;
	public static final int KPreference_background=12;
	public static final int KPreference_guide=13;
	public static final int KPreference_guide_title=14;
	public static final int KPreference_guide_content=15;
	public static final int[] KPreference={ 
		16842754, 16842766, 16842930, 16843233, 
		16843240, 16843241, 16843256, 2130772011, 
		2130772012, 2130772013, 2130772014, 2130772015, 
		2130772016, 2130772017, 2130772018, 2130772019 
		};
	public static final int NotificationWidget_messageItemLayout=0;
	public static final int NotificationWidget_messageMaxLines=1;
	public static final int NotificationWidget_actionItemLayout=2;
	public static final int NotificationWidget_actionItemShowIcon=3;
	public static final int[] NotificationWidget={ 
		2130772051, 2130772052, 2130772053, 2130772054 
		};
	public static final int RangeBar_tickCount=0;
	public static final int RangeBar_tickHeight=1;
	public static final int RangeBar_barWeight=2;
	public static final int RangeBar_barColor=3;
	public static final int RangeBar_connectingLineWeight=4;
	public static final int RangeBar_connectingLineColor=5;
	public static final int RangeBar_thumbRadius=6;
	public static final int RangeBar_thumbImageNormal=7;
	public static final int RangeBar_thumbImagePressed=8;
	public static final int RangeBar_thumbColorNormal=9;
	public static final int RangeBar_thumbColorPressed=10;
	public static final int[] RangeBar={ 
		2130772000, 2130772001, 2130772002, 2130772003, 
		2130772004, 2130772005, 2130772006, 2130772007, 
		2130772008, 2130772009, 2130772010 
		};
	public static final int RelativeTimeTextView_reference_time=0;
	public static final int[] RelativeTimeTextView={ 
		2130771968 
		};
	/**
	 * Same pattern as KPreference: android_scaleType takes index 0 and 16843037, and the riv_
	 * attributes fill indexes 1 to 12.
	 */
	public static final int RoundedImageView_android_scaleType=0;
	public static final int RoundedImageView_riv_corner_radius=1;
	public static final int RoundedImageView_riv_corner_radius_top_left=2;
	public static final int RoundedImageView_riv_corner_radius_top_right=3;
	public static final int RoundedImageView_riv_corner_radius_bottom_left=4;
	public static final int RoundedImageView_riv_corner_radius_bottom_right=5;
	public static final int RoundedImageView_riv_border_width=6;
	public static final int RoundedImageView_riv_border_color=7;
	public static final int RoundedImageView_riv_mutate_background=8;
	public static final int RoundedImageView_riv_oval=9;
	public static final int RoundedImageView_riv_tile_mode=10;
	public static final int RoundedImageView_riv_tile_mode_x=11;
	public static final int RoundedImageView_riv_tile_mode_y=12;
	public static final int[] RoundedImageView={ 
		16843037, 2130772076, 2130772077, 2130772078, 
		2130772079, 2130772080, 2130772081, 2130772082, 
		2130772083, 2130772084, 2130772085, 2130772086, 
		2130772087 
		};
	public static final int SlidingMenu_mode=0;
	public static final int SlidingMenu_viewAbove=1;
	public static final int SlidingMenu_viewBehind=2;
	public static final int SlidingMenu_behindOffset=3;
	public static final int SlidingMenu_behindWidth=4;
	public static final int SlidingMenu_behindScrollScale=5;
	public static final int SlidingMenu_touchModeAbove=6;
	public static final int SlidingMenu_touchModeBehind=7;
	public static final int SlidingMenu_shadowDrawable=8;
	public static final int SlidingMenu_shadowWidth=9;
	public static final int SlidingMenu_fadeEnabled=10;
	public static final int SlidingMenu_fadeDegree=11;
	public static final int SlidingMenu_selectorEnabled=12;
	public static final int SlidingMenu_selectorDrawable=13;
	public static final int[] SlidingMenu={ 
		2130771969, 2130771970, 2130771971, 2130771972, 
		2130771973, 2130771974, 2130771975, 2130771976, 
		2130771977, 2130771978, 2130771979, 2130771980, 
		2130771981, 2130771982 
		};
	public static final int StaggeredGridView_column_count=0;
	public static final int StaggeredGridView_column_count_portrait=1;
	public static final int StaggeredGridView_column_count_landscape=2;
	public static final int StaggeredGridView_item_margin=3;
	public static final int StaggeredGridView_grid_paddingLeft=4;
	public static final int StaggeredGridView_grid_paddingRight=5;
	public static final int StaggeredGridView_grid_paddingTop=6;
	public static final int StaggeredGridView_grid_paddingBottom=7;
	public static final int[] StaggeredGridView={ 
		2130772020, 2130772021, 2130772022, 2130772023, 
		2130772024, 2130772025, 2130772026, 2130772027 
		};
	public static final int SwipeBackLayout_edge_size=0;
	public static final int SwipeBackLayout_edge_flag=1;
	public static final int SwipeBackLayout_shadow_left=2;
	public static final int SwipeBackLayout_shadow_right=3;
	public static final int SwipeBackLayout_shadow_bottom=4;
	public static final int[] SwipeBackLayout={ 
		2130772038, 2130772039, 2130772040, 2130772041, 
		2130772042 
		};
	public static final int TextView_font=0;
	public static final int TextView_font_sdk=1;
	public static final int[] TextView={ 
		2130772049, 2130772050 
		};
	public static final int Theme_textAppearanceDialogTitle=0;
	public static final int Theme_textAppearanceDialogMessage=1;
	public static final int Theme_textAppearanceDialogInfo=2;
	public static final int Theme_acDisplayClock=3;
	public static final int Theme_acDisplayClockSmall=4;
	public static final int Theme_acDisplayStatus=5;
	public static final int Theme_acDisplayNotificationTitle=6;
	public static final int Theme_acDisplayNotificationMessage=7;
	public static final int Theme_acDisplayNotificationSubtext=8;
	public static final int Theme_acDisplayTimeoutProgressDrawable=9;
	public static final int Theme_acDisplayDotsDrawable=10;
	public static final int Theme_headsUpNotificationLayout=11;
	public static final int Theme_headsUpNotificationTitle=12;
	public static final int Theme_headsUpNotificationMessage=13;
	public static final int Theme_headsUpNotificationSubtext=14;
	public static final int Theme_headsUpNotificationAction=15;
	public static final int Theme_headsUpNotificationBackground=16;
	public static final int Theme_headsUpNotificationRippleColor=17;
	public static final int Theme_headsUpNotificationSmallIconBackground=18;
	public static final int[] Theme={ 
		2130772057, 2130772058, 2130772059, 2130772060, 
		2130772061, 2130772062, 2130772063, 2130772064, 
		2130772065, 2130772066, 2130772067, 2130772068, 
		2130772069, 2130772070, 2130772071, 2130772072, 
		2130772073, 2130772074, 2130772075 
		};
	public static final int ViewFlow_sidebuffer=0;
	public static final int[] ViewFlow={ 
		2130772028 
		};
};
