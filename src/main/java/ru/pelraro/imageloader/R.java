package ru.pelraro.imageloader;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }
    }

    public static final class array {
        private array() {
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
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class menu {
        private menu() {
        }
    }

    public static final class plurals {
        private plurals() {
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
        public static final int[] attrSet07 = {2130968615, 2130968616, 2130968617};
        public static final int[] attrSet08 = {};
        public static final int[] attrSet09 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] attrSet10 = {16842960, 16843161};
        public static final int[] attrSet11 = {16843161, 16843849, 16843850, 16843851};
        public static final int[] attrSet12 = {16843033, 2130969182, 2130969285, 2130969286};
        public static final int[] attrSet13 = {16843074, 2130969281, 2130969282, 2130969283};
        public static final int[] attrSet14 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] attrSet15 = {};
        public static final int[] attrSet16 = {};
        public static final int[] attrSet17 = {2130968655, 2130968657};
        public static final int[] attrSet18 = {2130968625};
        public static final int[] attrSet19 = {16842904, 16842964};
        public static final int[] attrSet20 = {2130968700};
        public static final int[] attrSet21 = {16843173, 16843551, 2130968626};
        public static final int[] attrSet22 = {16843015, 2130968689, 2130968690};
        public static final int[] attrSet23 = {2130968975, 2130969197};
        public static final int[] attrSet24 = {16842931, 2130968982, 2130968983, 2130968984, 2130969031, 2130969041, 2130969042};
        public static final int[] attrSet25 = {2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193};
        public static final int[] attrSet26 = {2130968804};
        public static final int[] attrSet27 = {2130968936};
        public static final int[] attrSet28 = {};
        public static final int[] attrSet29 = {2130969074, 2130969160};
        public static final int[] attrSet30 = {2130969194};
        public static final int[] attrSet31 = {2130968887, 2130968896, 2130969179, 2130969180};
        public static final int[] attrSet32 = {2130968807, 2130969174};
        public static final int[] attrSet33 = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905};
        public static final int[] attrSet34 = {};
        public static final int[] attrSet35 = {2130968931, 2130969272};
        public static final int[] attrSet36 = {};
        public static final int[] attrSet37 = {16843173, 16844052};
        public static final int[] attrSet38 = {2130968801, 2130968803, 2130968927, 2130968928, 2130969272};
        public static final int[] attrSet39 = {2130968741, 2130968742, 2130968743, 2130968744};
        public static final int[] attrSet40 = {};
        public static final int[] attrSet41 = {16842931, 16842996, 16842997, 16843137};
        public static final int[] attrSet42 = {16843436, 16843437};
        public static final int[] attrSet43 = {2130968726, 2130968947, 2130968948};
        public static final int[] attrSet44 = {16842967, 16842969, 16843121, 16843699, 16843700};
        public static final int[] attrSet45 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] attrSet46 = {};
        public static final int[] attrSet47 = {};
        public static final int[] attrSet48 = {};
        public static final int[] attrSet49 = {};
        public static final int[] attrSet50 = {16843126, 16843465, 2130969096};
        public static final int[] attrSet51 = {2130969184};
        public static final int[] attrSet52 = {2130969098, 2130969101};
        public static final int[] attrSet53 = {};
        public static final int[] attrSet54 = {2130968916};
        public static final int[] attrSet55 = {16842927, 16842964, 16843072, 2130968976, 2130969137, 2130969138};
        public static final int[] attrSet56 = {};
        public static final int[] attrSet57 = {2130968686, 2130968754, 2130969146};
        public static final int[] attrSet58 = {};
        public static final int[] attrSet59 = {16842930, 16843126, 16843131, 16843362, 2130969114};
        public static final int[] attrSet60 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] attrSet61 = {16843161};
        public static final int[] attrSet62 = {};
        public static final int[] attrSet63 = {};
        public static final int[] attrSet64 = {};
        public static final int[] attrSet65 = {16842752, 16842970, 2130969099, 2130969100, 2130969276};
        public static final int[] attrSet66 = {16842964, 2130968641, 2130968642};
        public static final int[] attrSet67 = {16842960, 16842994, 16842995};

        private styleable() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
