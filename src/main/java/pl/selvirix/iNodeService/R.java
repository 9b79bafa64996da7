package pl.selvirix.iNodeService;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int batt0=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int lock=0x7f020002;
        public static final int next_p=0x7f020003;
        public static final int notification=0x7f020004;
        public static final int preview=0x7f020005;
        public static final int scan=0x7f020006;
        public static final int signal5=0x7f020007;
        public static final int widet_p=0x7f020008;
    }
    public static final class id {
        public static final int inodeservice_imvbatt=0x7f050005;
        public static final int inodeservice_imvbg=0x7f050001;
        public static final int inodeservice_imvlock=0x7f050007;
        public static final int inodeservice_imvnext=0x7f050008;
        public static final int inodeservice_imvscan=0x7f050006;
        public static final int inodeservice_imvsignal=0x7f050004;
        public static final int inodeservice_lbldevices=0x7f05000a;
        public static final int inodeservice_lblhum=0x7f050003;
        public static final int inodeservice_lblname=0x7f050009;
        public static final int inodeservice_lblonlytemp=0x7f05000b;
        public static final int inodeservice_lbltemp=0x7f050002;
        public static final int inodeservice_pnlclima=0x7f050000;
    }
    public static final class layout {
        public static final int inodeservice_layout=0x7f030000;
    }
    public static final class xml {
        public static final int inodeservice_info=0x7f040000;
    }
}
