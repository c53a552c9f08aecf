package com.dradarex.arbitrand;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int Button2=0x7f09002a;
        public static final int Button3=0x7f09002c;
        public static final int Button4=0x7f09002d;
        public static final int Button5=0x7f09002e;
        public static final int Button6=0x7f09002f;
        public static final int Button7=0x7f090030;
        public static final int Button8=0x7f090032;
        public static final int Button9=0x7f090033;
        public static final int ChoixMT=0x7f09001b;
        public static final int Chrono=0x7f09001a;
        public static final int Equi1=0x7f090019;
        public static final int Equi2=0x7f090018;
        public static final int Jaune=0x7f090022;
        public static final int Loc=0x7f090003;
        public static final int LocMoins=0x7f090026;
        public static final int LocPlus=0x7f09001e;
        public static final int Min2=0x7f090021;
        public static final int MtSuiv=0x7f09001d;
        public static final int Nume=0x7f090001;
        public static final int Rouge=0x7f090028;
        public static final int ScoreLoc=0x7f090027;
        public static final int ScoreVis=0x7f090024;
        public static final int SkBar=0x7f090025;
        public static final int Start=0x7f09001c;
        public static final int Vis=0x7f090009;
        public static final int VisMoins=0x7f090020;
        public static final int VisPlus=0x7f090023;
        public static final int action_settings=0x7f090034;
        public static final int button1=0x7f09002b;
        public static final int j1=0x7f090002;
        public static final int j10=0x7f090017;
        public static final int j11=0x7f09000b;
        public static final int j12=0x7f09000a;
        public static final int j13=0x7f09000c;
        public static final int j14=0x7f090010;
        public static final int j15=0x7f090011;
        public static final int j16=0x7f090012;
        public static final int j17=0x7f090013;
        public static final int j18=0x7f090014;
        public static final int j19=0x7f090015;
        public static final int j2=0x7f090004;
        public static final int j20=0x7f090016;
        public static final int j3=0x7f090005;
        public static final int j4=0x7f090007;
        public static final int j5=0x7f090006;
        public static final int j6=0x7f090008;
        public static final int j7=0x7f09000d;
        public static final int j8=0x7f09000e;
        public static final int j9=0x7f09000f;
        public static final int nomequip=0x7f090029;
        public static final int nouveau=0x7f09001f;
        public static final int textView1=0x7f090000;
        public static final int textView2=0x7f090031;
    }
    public static final class layout {
        public static final int f_jaune=0x7f030000;
        public static final int f_min2=0x7f030001;
        public static final int f_rouge=0x7f030002;
        public static final int feuilmatch=0x7f030003;
        public static final int infoequip=0x7f030004;
    }
    public static final class menu {
        public static final int match=0x7f080000;
    }
    public static final class raw {
        public static final int fin2=0x7f040000;
        public static final int sifflet=0x7f040001;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
