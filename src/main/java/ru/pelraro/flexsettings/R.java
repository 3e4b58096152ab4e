package ru.pelraro.flexsettings;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class bool {
        private bool() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class id {
        public static final int viewId01 = 2131296526;
        public static final int viewId02 = 2131296764;
        public static final int viewId03 = 2131296766;
        public static final int viewId04 = 2131296865;
        public static final int viewId05 = 2131297533;

        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        public static final int layoutRes01 = 2131492912;
        public static final int layoutRes02 = 2131493055;
        public static final int layoutRes03 = 2131493092;
        public static final int layoutRes04 = 2131493093;
        public static final int layoutRes05 = 2131493094;
        public static final int layoutRes06 = 2131493095;

        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] attrSet01 = {};
        public static final int[] attrSet02 = {16842931};
        public static final int[] attrSet03 = {16843071};
        public static final int[] attrSet04 = {};
        public static final int[] attrSet05 = {2130968637, 2130968639, 2130968734, 2130968918, 2130969214, 2130969298};
        public static final int[] attrSet06 = {2130968849, 2130968954};
        public static final int[] attrSet07 = {};
        public static final int[] attrSet08 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] attrSet09 = {16842960, 16843161};
        public static final int[] attrSet10 = {16843161, 16843849, 16843850, 16843851};
        public static final int[] attrSet11 = {16843033, 2130969182, 2130969285, 2130969286};
        public static final int[] attrSet12 = {16843074, 2130969281, 2130969282, 2130969283};
        public static final int[] attrSet13 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] attrSet14 = {};
        public static final int[] attrSet15 = {};
        public static final int[] attrSet16 = {2130968625};
        public static final int[] attrSet17 = {16843173, 16843551, 2130968626};
        public static final int[] attrSet18 = {16843015, 2130968689, 2130968690};
        public static final int[] attrSet19 = {2130968975, 2130969197};
        public static final int[] attrSet20 = {16842931, 2130968982, 2130968983, 2130968984, 2130969031, 2130969041, 2130969042};
        public static final int[] attrSet21 = {};
        public static final int[] attrSet22 = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905};
        public static final int[] attrSet23 = {};
        public static final int[] attrSet24 = {};
        public static final int[] attrSet25 = {16843173, 16844052};
        public static final int[] attrSet26 = {};
        public static final int[] attrSet27 = {16842931, 16842996, 16842997, 16843137};
        public static final int[] attrSet28 = {16843436, 16843437};
        public static final int[] attrSet29 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrSet30 = {};
        public static final int[] attrSet31 = {};
        public static final int[] attrSet32 = {16843126, 16843465, 2130969096};
        public static final int[] attrSet33 = {2130969184};
        public static final int[] attrSet34 = {2130969098, 2130969101};
        public static final int[] attrSet35 = {};
        public static final int[] attrSet36 = {16842930, 16843126, 16843131, 16843362, 2130969114};
        public static final int[] attrSet37 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] attrSet38 = {16843161};
        public static final int[] attrSet39 = {};
        public static final int[] attrSet40 = {};
        public static final int[] attrSet41 = {};
        public static final int[] attrSet42 = {16842752, 16842970, 2130969099, 2130969100, 2130969276};
        public static final int[] attrSet43 = {16842964, 2130968641, 2130968642};
        public static final int[] attrSet44 = {16842960, 16842994, 16842995};

        private styleable() {
        }
    }
}
