package com.android.unity;

public final class R {
	/**
	 * private构造，避免实例化
	 */
	private R() {

	}

	/** 图片资源 */
	public static final class drawable{
		public static final int launcher_mask = 2131099852;

		private drawable(){
			
		}
	}
}
