package com.ixrelor.kidpaint.resources;

public final class R {
	private R() {}

	public static final class string {
		private string() {}
		public final static int app_name = 0x7f0b0009;
	}

	public final static class style {
		private style(){}
		public final static int CustomTheme = 0x7f0c0004;
    }

    public final static class xml {
		private xml() {}
		public final static int file_paths = 0x7f0e0000;
    }

}
