package ru.pelraro.arbiter;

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

    public static final class string {

        private string() {
        }
    }

    public static final class style {

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ActionBar = {};
        public static final int[] ActionBarLayout = {16842931};
        public static final int[] ActionMenuItemView = {16843071};
        public static final int[] ActionMenuView = new int[0];
        public static final int[] ActionMode = {2130968637, 2130968639, 2130968734, 2130968918, 2130969214, 2130969298};
        public static final int[] ActivityChooserView = {2130968849, 2130968954};
        public static final int[] AlertDialog = {};
        public static final int[] AnimatedStateListDrawableCompat = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] AnimatedStateListDrawableItem = {16842960, 16843161};
        public static final int[] AnimatedStateListDrawableTransition = {16843161, 16843849, 16843850, 16843851};
        public static final int[] AppCompatImageView = {16843033, 2130969182, 2130969285, 2130969286};
        public static final int[] AppCompatSeekBar = {16843074, 2130969281, 2130969282, 2130969283};
        public static final int[] AppCompatTextHelper = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        public static final int[] AppCompatTextView = {};
        public static final int[] AppCompatTheme = {};
        public static final int[] ButtonBarLayout = {2130968625};
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968626};
        public static final int[] CompoundButton = {16843015, 2130968689, 2130968690};
        public static final int[] CoordinatorLayout = {2130968975, 2130969197};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968982, 2130968983, 2130968984, 2130969031, 2130969041, 2130969042};
        public static final int[] DrawerArrowToggle = {};
        public static final int[] FontFamily = {2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130968905};
        public static final int[] FontFamilyFont = {};
        public static final int[] GradientColor = {};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int[] LinearLayoutCompat = {};
        public static final int[] LinearLayoutCompat_Layout = {16842931, 16842996, 16842997, 16843137};
        public static final int[] ListPopupWindow = {16843436, 16843437};
        public static final int[] LoadingImageView = {2130968726, 2130968947, 2130968948};
        public static final int[] MenuGroup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static final int[] MenuItem = {};
        public static final int[] MenuView = {};
        public static final int[] PopupWindow = {16843126, 16843465, 2130969096};
        public static final int[] PopupWindowBackgroundState = {2130969184};
        public static final int[] RecycleListView = {2130969098, 2130969101};
        public static final int[] SearchView = {};
        public static final int[] SignInButton = {2130968686, 2130968754, 2130969146};
        public static final int[] SimpleListView = {};
        public static final int[] Spinner = {16842930, 16843126, 16843131, 16843362, 2130969114};
        public static final int[] StateListDrawable = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static final int[] StateListDrawableItem = {16843161};
        public static final int[] SwitchCompat = {};
        public static final int[] TextAppearance = {};
        public static final int[] Toolbar = {};
        public static final int[] View = {16842752, 16842970, 2130969099, 2130969100, 2130969276};
        public static final int[] ViewBackgroundHelper = {16842964, 2130968641, 2130968642};
        public static final int[] ViewStubCompat = {16842960, 16842994, 16842995};

        private styleable() {
        }
    }
}
