/*
 * Holds only public static int arrays, each an ordered list of integer ids, plus public static int
 * position constants that name slots inside particular arrays. No method exists here. A reader
 * takes an array by field name and picks an element with the constant that sits next to that array
 * and shares its name stem, so each constant is meaningful only for that one array. All fields are
 * set once, in declaration order, when the class is first initialized, and no initializer reads
 * another field. Neither the arrays nor the ints are final, so an assignment or element write
 * anywhere is seen by every later reader.
 */
package app.resources;

/**
 * Styleable attribute arrays and the index constants into them.
 */
public abstract class  ResourceIds {


    /**
     * Twenty-nine ids in ascending order, at positions 0 to 28. No position constants are declared
     * for this array, so readers must index it with literal numbers, and inserting an id ahead of
     * an existing one moves that id to a higher position.
     */
    public static int[] styleableExpandableIds = { 2130968660, 2130968668, 2130968669, 2130968843, 2130968844, 2130968845, 2130968846,
            2130968847, 2130968848, 2130968887, 2130968916, 2130968917, 2130968945, 2130969066, 2130969073, 2130969081,
            2130969082, 2130969085, 2130969106, 2130969131, 2130969251, 2130969341, 2130969409, 2130969433, 2130969434,
            2130969611, 2130969615, 2130969734, 2130969746 };
    /**
     * One-element array, so its only valid position is 0 and reading position 1 throws
     * ArrayIndexOutOfBoundsException. The same id also opens styleableStateIds and
     * styleableScrimIds at position 0 there. That agreement holds only for this id and is not a
     * general rule across arrays.
     */
    public static int[] styleablePrimaryColorIds = { 16842931 };
    /**
     * The single id here also appears inside larger arrays, for example at position 0 of
     * styleableTabIds. Membership in one array says nothing about where the id sits in another, so
     * positions are always looked up per array.
     */
    public static int[] styleableErrorColorIds = { 16843071 };

    /**
     * A zero-length array, not null. A for-each loop over it runs zero times and its length is 0,
     * but any indexed read throws ArrayIndexOutOfBoundsException. Code that might receive this
     * array must check length before indexing.
     */
    public static int[] styleableEmptyIds = new int[0];
    public static int[] styleableCardContentIds = { 2130968660, 2130968668, 2130968803, 2130969066, 2130969615, 2130969746 };
    public static int[] styleableInsetIds = { 2130968975, 2130969112 };
    public static int[] styleableDrawerSheetIds = { 16842994, 2130968721, 2130968722, 2130969240, 2130969241, 2130969336, 2130969544,
            2130969558 };
    /**
     * Holds the same six ids, in the same order, as styleableButtonStyleIds. The two initializers
     * still build two distinct array objects, so a write into one leaves the other unchanged and
     * comparing them with == gives false. Only Arrays.equals reports them equal.
     */
    public static int[] styleableColorStateIds = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static int[] styleableTintIds = { 16842960, 16843161 };
    /**
     * The id 16843161 sits at position 0 here but at position 1 in styleableTintIds and at
     * position 0 in styleablePaddingStartIds. A position taken from one of these arrays cannot be
     * reused on another even when the wanted id is shared.
     */
    public static int[] styleableFadeIds = { 16843161, 16843849, 16843850, 16843851 };
    public static int[] styleableThumbTrackIds = { 16842964, 16843919, 16844096, 2130968945, 2130968976, 2130969230, 2130969231, 2130969604 };
    public static int[] styleableRippleSizeIds = { 2130969598, 2130969599, 2130969601, 2130969602 };
    public static int[] styleableSnackIconIds = { 2130969227, 2130969228 };
    public static int[] styleableLetterCaseIds = { 16843033, 2130969587, 2130969732, 2130969733 };
    public static int[] styleableImageCornerIds = { 16843074, 2130969726, 2130969727, 2130969728 };
    /**
     * 16842804 is at position 0 here and also heads styleableBadgeTextIds, styleableSliderIds,
     * styleableLabelVisibilityIds, styleableAutocompleteIds and styleableSeekPathIds. In each of
     * these, a position-0 constant or literal 0 reaches that same id.
     */
    public static int[] styleableTextStyleIds = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    public static int[] styleableBadgeTextIds = { 16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968927,
            2130968928, 2130968929, 2130968930, 2130968932, 2130968933, 2130968934, 2130968935, 2130968951, 2130969007,
            2130969029, 2130969039, 2130969156, 2130969233, 2130969668, 2130969702 };
    /**
     * More than a hundred ids, two small values first and then the large ones, all ascending.
     * Nothing in this class indexes it by name, so any change in its order or length moves every
     * literal position used against it.
     */
    public static int[] styleableSheetLayoutIds = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617,
            2130968625, 2130968626, 2130968627, 2130968628, 2130968651, 2130968696, 2130968714, 2130968715, 2130968716,
            2130968717, 2130968718, 2130968724, 2130968725, 2130968751, 2130968760, 2130968811, 2130968812, 2130968813,
            2130968814, 2130968815, 2130968816, 2130968817, 2130968824, 2130968825, 2130968832, 2130968858, 2130968907,
            2130968912, 2130968913, 2130968918, 2130968920, 2130968937, 2130968938, 2130968941, 2130968942, 2130968944,
            2130969081, 2130969099, 2130969236, 2130969237, 2130969238, 2130969239, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969372, 2130969373, 2130969374,
            2130969408, 2130969410, 2130969441, 2130969443, 2130969444, 2130969445, 2130969497, 2130969502, 2130969504,
            2130969505, 2130969569, 2130969570, 2130969631, 2130969679, 2130969681, 2130969682, 2130969683, 2130969685,
            2130969686, 2130969687, 2130969688, 2130969696, 2130969697, 2130969748, 2130969749, 2130969750, 2130969751,
            2130969789, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828,
            2130969829, 2130969830 };
    public static int[] styleableBorderStyleIds = { 2130968661, 2130968672, 2130968674, 2130969083, 2130969284, 2130969350, 2130969787 };
    /**
     * Nine entries, positions 0 to 8. strokeIndex1 through strokeIndex8 below address positions 1
     * to 8, so strokeIndex8 reaches the last id, 2130969764, and strokeIndex1 reaches 2130969071.
     */
    public static int[] styleableStrokeIds = { 16843065, 2130969071, 2130969107, 2130969297, 2130969536, 2130969538, 2130969759,
            2130969762, 2130969764 };
    /**
     * Position constants are non-final static ints, so they are not compile-time constants. They
     * cannot serve as case labels in a switch, and each use reads the field's value at run time.
     * Assigning a new value to one therefore redirects every later lookup made through it.
     */
    public static int strokeIndex1 = 1;
    public static int strokeIndex2 = 2;
    public static int strokeIndex3 = 3;
    public static int strokeIndex4 = 4;
    public static int strokeIndex5 = 5;
    public static int strokeIndex6 = 6;
    public static int strokeIndex7 = 7;
    public static int strokeIndex8 = 8;
    public static int[] styleableCardIds = { 2130968670, 2130968945, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992,
            2130969074, 2130969365, 2130969367, 2130969368 };
    public static int[] styleableBadgeIds = { 2130969126 };
    /**
     * Eighteen entries, positions 0 to 17. For example, 2130969365 is at position 12 here but at
     * position 0 in styleableCoordinatorIds. So chipIndex12 points at that id only in this array,
     * and used on styleableCoordinatorIds it would run past the end, which has length 4.
     */
    public static int[] styleableChipIds = { 16843039, 16843840, 2130968670, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687,
            2130968689, 2130968690, 2130968691, 2130969048, 2130969365, 2130969367, 2130969368, 2130969371, 2130969509,
            2130969512 };
    /**
     * No initializer, so Java gives this static int the default value 0, the first position. The
     * same holds for every other position constant declared without a value in this class, such as
     * sliderIndex0 or keyboardIndex0.
     */
    public static int chipIndex0;
    public static int chipIndex1 = 1;
    public static int chipIndex2 = 2;
    public static int chipIndex3 = 3;
    public static int chipIndex4 = 4;
    public static int chipIndex5 = 5;
    public static int chipIndex6 = 6;
    public static int chipIndex7 = 7;
    public static int chipIndex8 = 8;
    public static int chipIndex9 = 9;
    public static int chipIndex10 = 10;
    public static int chipIndex11 = 11;
    public static int chipIndex12 = 12;
    public static int chipIndex13 = 13;
    public static int chipIndex14 = 14;
    public static int chipIndex15 = 15;
    public static int chipIndex16 = 16;
    public static int[] styleableSwitchIds = { 2130968632 };
    /**
     * Thirteen ids, the first two from the small range, with no position constants. 16843071 at
     * position 0 matches the only entry of styleableErrorColorIds.
     */
    public static int[] styleableTabIds = { 16843071, 16843072, 2130968728, 2130968729, 2130968730, 2130968732, 2130968733, 2130968734,
            2130968849, 2130968850, 2130968852, 2130968853, 2130968855 };
    /**
     * Forty-two entries, so valid positions run 0 to 41. sliderIndex41 reaches the last id,
     * 2130969707, and sliderIndex7 reaches the first large id, 2130968754, after seven small ones.
     * Any id inserted before position 41 shifts the id reached by every later constant up by one.
     */
    public static int[] styleableSliderIds = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968754,
            2130968755, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767,
            2130968768, 2130968769, 2130968770, 2130968771, 2130968776, 2130968777, 2130968778, 2130968780, 2130968796,
            2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968963, 2130969072, 2130969086,
            2130969091, 2130969465, 2130969509, 2130969512, 2130969540, 2130969698, 2130969707 };
    public static int sliderIndex0;
    public static int sliderIndex1 = 1;
    public static int sliderIndex3 = 3;
    public static int sliderIndex4 = 4;
    public static int sliderIndex5 = 5;
    public static int sliderIndex6 = 6;
    public static int sliderIndex7 = 7;
    public static int sliderIndex8 = 8;
    public static int sliderIndex9 = 9;
    public static int sliderIndex10 = 10;
    public static int sliderIndex11 = 11;
    public static int sliderIndex12 = 12;
    public static int sliderIndex13 = 13;
    public static int sliderIndex14 = 14;
    public static int sliderIndex15 = 15;
    public static int sliderIndex16 = 16;
    public static int sliderIndex17 = 17;
    public static int sliderIndex18 = 18;
    public static int sliderIndex19 = 19;
    public static int sliderIndex20 = 20;
    public static int sliderIndex21 = 21;
    public static int sliderIndex22 = 22;
    public static int sliderIndex23 = 23;
    public static int sliderIndex24 = 24;
    public static int sliderIndex25 = 25;
    public static int sliderIndex26 = 26;
    public static int sliderIndex27 = 27;
    public static int sliderIndex28 = 28;
    public static int sliderIndex29 = 29;
    public static int sliderIndex30 = 30;
    public static int sliderIndex31 = 31;
    public static int sliderIndex32 = 32;
    public static int sliderIndex33 = 33;
    public static int sliderIndex34 = 34;
    public static int sliderIndex35 = 35;
    public static int sliderIndex36 = 36;
    public static int sliderIndex37 = 37;
    public static int sliderIndex39 = 39;
    public static int sliderIndex40 = 40;
    public static int sliderIndex41 = 41;
    /**
     * Seven entries. panelIndex0 through panelIndex6 cover positions 0 to 6 one to one. An id
     * appended at the end is reachable by name only once a new constant is added. An id inserted
     * in the middle shifts every later constant onto a different id.
     */
    public static int[] styleablePanelIds = { 2130968753, 2130968772, 2130968773, 2130968774, 2130969506, 2130969559, 2130969561 };
    public static int panelIndex0;
    public static int panelIndex1 = 1;
    public static int panelIndex2 = 2;
    public static int panelIndex3 = 3;
    public static int panelIndex4 = 4;
    public static int panelIndex5 = 5;
    public static int panelIndex6 = 6;
    /**
     * Three entries with constants 0 to 2 covering each one. spinnerIndex2 reaches 2130969111, the
     * last.
     */
    public static int[] styleableSpinnerIds = { 2130969108, 2130969110, 2130969111 };
    public static int spinnerIndex0;
    public static int spinnerIndex1 = 1;
    public static int spinnerIndex2 = 2;
    /**
     * Two entries. stepIndex0 (default 0) reaches 2130968792 and stepIndex1 reaches 2130968795.
     */
    public static int[] styleableStepIds = { 2130968792, 2130968795 };
    public static int stepIndex0;
    public static int stepIndex1 = 1;
    /**
     * 2130969276 sits at position 1 here through seekIndex1. It is also the only entry of
     * styleableColumnIds, where columnIndex0 reaches it at position 0, which is another case of
     * one id with different positions.
     */
    public static int[] styleableSeekIds = { 2130968793, 2130969276, 2130969507 };
    public static int seekIndex0;
    public static int seekIndex1 = 1;
    public static int seekIndex2 = 2;
    /**
     * Twenty ids with no named positions, so literal indices 0 to 19 are the only way callers can
     * address them.
     */
    public static int[] styleableMotionIds = { 2130968807, 2130968808, 2130968856, 2130968978, 2130968979, 2130968980, 2130968981,
            2130968982, 2130968983, 2130968984, 2130968987, 2130969041, 2130969287, 2130969487, 2130969489, 2130969605,
            2130969734, 2130969736, 2130969737, 2130969747 };
    public static int[] styleableBorderIds = { 2130969165, 2130969166 };
    public static int[] styleableFontIds = { 16843173, 16843551, 16844359, 2130968633, 2130969152 };
    public static int[] styleableGuideIds = { 16843015, 2130968719, 2130968726, 2130968727 };
    /**
     * This array, styleableTextInputIds, styleableSnackbarIds and styleableTabLayoutIds share long
     * runs of identical ids but differ in a few places. For instance, styleableSnackbarIds has
     * 16843189 and 16843190 right after 16843072, and this array does not. Positions therefore
     * cannot be carried from one of these arrays to another.
     */
    public static int[] styleableTextAppearanceIds = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968638,
            2130968678, 2130968679, 2130968680, 2130968746, 2130968838, 2130968839, 2130968926, 2130969009, 2130969010,
            2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019,
            2130969020, 2130969021, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969062, 2130969167,
            2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
            2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185,
            2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
            2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
            2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222,
            2130969225, 2130969229, 2130969330, 2130969331, 2130969380, 2130969389, 2130969401, 2130969435, 2130969436,
            2130969437, 2130969767, 2130969769, 2130969771, 2130969794 };
    /**
     * Begins with many small ids before the large range. Its length and ordering differ from
     * styleableTextAppearanceIds, so an index valid there may name a different id, or none, here.
     */
    public static int[] styleableTextInputIds = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968678, 2130968679, 2130968680, 2130968746,
            2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968835, 2130968838, 2130968839, 2130969009,
            2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018,
            2130969019, 2130969020, 2130969021, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969062,
            2130969159, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174,
            2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
            2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210,
            2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969225, 2130969226, 2130969229 };
    public static int[] styleableRippleIds = { 2130968841, 2130969396 };
    public static int[] styleableSnackbarIds = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968637, 2130968638, 2130968678, 2130968679, 2130968680, 2130968746, 2130968834, 2130968838, 2130968839,
            2130968905, 2130968926, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015,
            2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969023, 2130969024, 2130969025,
            2130969026, 2130969027, 2130969062, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172,
            2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181,
            2130969182, 2130969183, 2130969184, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
            2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969209, 2130969210,
            2130969211, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969225, 2130969229, 2130969330, 2130969331, 2130969380, 2130969389, 2130969401,
            2130969437, 2130969596, 2130969769, 2130969771 };
    public static int[] styleableShapeIds = { 2130969151, 2130969603 };
    public static int[] styleableStateIds = { 16842931, 2130969162, 2130969163, 2130969164, 2130969213, 2130969223, 2130969224 };
    public static int[] styleableMaterialIds = { 2130968649, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886,
            2130968888, 2130968889, 2130968890, 2130969293 };
    public static int[] styleableOverlayIds = { 2130968646, 2130968647, 2130968675, 2130968810, 2130968931, 2130969047, 2130969568,
            2130969714 };
    public static int[] styleableAlertIds = { 2130968806, 2130968945, 2130968985, 2130969072, 2130969540, 2130969554 };
    /**
     * Two entries. dividerIndex0 reaches 2130968681, and that id is also the only entry of
     * styleableLineIds, reached there by lineIndex0. Both constants default to 0 and agree only
     * because the id happens to lead both arrays.
     */
    public static int[] styleableDividerIds = { 2130968681, 2130968682 };
    public static int dividerIndex0;
    public static int dividerIndex1 = 1;
    /**
     * Seventeen entries, positions 0 to 16, with no constants. 2130969509 is at position 13 here
     * but at position 0 in styleableRelativeIds, which shows why relativeIndex0 must not be
     * applied to this array.
     */
    public static int[] styleableCarouselIds = { 16842766, 2130968670, 2130968671, 2130968695, 2130968945, 2130968963, 2130968993,
            2130968994, 2130969072, 2130969084, 2130969286, 2130969427, 2130969465, 2130969509, 2130969512, 2130969540,
            2130969781 };
    public static int[] styleableLineIds = { 2130968681 };
    public static int lineIndex0;
    /**
     * Two entries, addressed by rangeIndex0 (default 0) and rangeIndex1.
     */
    public static int[] styleableRangeIds = { 2130969140, 2130969234 };
    public static int rangeIndex0;
    public static int rangeIndex1 = 1;
    public static int[] styleableSwipeIds = { 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036,
            2130969037 };
    public static int[] styleableTimePickerIds = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969028, 2130969038, 2130969039,
            2130969040, 2130969776 };
    /**
     * Three entries, fully covered by datePickerIndex0 to datePickerIndex2. datePickerIndex2
     * reaches 2130969042.
     */
    public static int[] styleableDatePickerIds = { 16843017, 16843264, 2130969042 };
    public static int datePickerIndex0;
    public static int datePickerIndex1 = 1;
    public static int datePickerIndex2 = 2;
    public static int[] styleableCalendarIds = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051 };
    public static int[] styleableAppBarIds = { 16843173, 16844052 };
    public static int[] styleableCollapsingIds = { 2130968635, 2130968692, 2130968712, 2130968857, 2130968878, 2130969100, 2130969101,
            2130969102, 2130969103, 2130969362, 2130969467, 2130969473, 2130969484, 2130969813 };
    /**
     * The four ids here also appear together in styleableChipIds at positions 12 to 15, and the
     * first three sit at positions 8 to 10 of styleableCardIds. This array's own positions are 0
     * to 3.
     */
    public static int [] styleableCoordinatorIds = { 2130969365, 2130969367, 2130969368, 2130969371 };
    public static int[] styleableFloatingIds = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968880, 2130969044, 2130969330, 2130969332, 2130969767, 2130969769,
            2130969771 };
    /**
     * Twenty-one entries that match styleableNavigationIds in positions 0 to 15 and then differ.
     * Here 2130969815 is at position 16, while in styleableNavigationIds it is at position 17
     * because 2130969814 comes first there. Neither array declares position constants.
     */
    public static int[] styleableExtendedIds = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968880, 2130969044, 2130969330, 2130969332, 2130969769, 2130969771, 2130969815, 2130969816,
            2130969817, 2130969818, 2130969819 };
    public static int[] styleableBottomIds = { 2130968880, 2130968926, 2130969044, 2130969149, 2130969332, 2130969380, 2130969383,
            2130969384, 2130969385, 2130969386, 2130969562, 2130969769 };
    public static int[] styleableNavigationIds = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968880, 2130969044, 2130969330, 2130969332, 2130969769, 2130969771, 2130969814, 2130969815,
            2130969816, 2130969817, 2130969818 };
    public static int[] styleableTooltipIds = { 2130969044, 2130969332, 2130969333, 2130969334, 2130969352, 2130969354, 2130969355,
            2130969773, 2130969774, 2130969775, 2130969791, 2130969792, 2130969793 };
    /**
     * Another long list with no named positions. Like the other long ones, it must be indexed with
     * literal numbers that hold only for this exact order.
     */
    public static int [] styleableTabLayoutIds = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968678, 2130968679, 2130968680, 2130968746, 2130968838, 2130968839, 2130969062, 2130969167, 2130969168,
            2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
            2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195,
            2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205,
            2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969225, 2130969229,
            2130969285, 2130969289, 2130969296, 2130969300 };
    public static int [] styleableSheetIds = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968917, 2130968919, 2130969290,
            2130969539 };

    public static int [] styleableScrimIds = { 16842931, 16842996, 16842997, 16843137 };
    public static int [] styleableAvatarIds = { 2130969105, 2130969109 };


    public static int[] styleableCheckableIds = { 16843436, 16843437 };
    public static int[] styleableMarginIds = { 2130968663, 2130968664, 2130968665, 2130968666 };
    public static int[] styleablePaddingIds = { 2130969253, 2130969254, 2130969255, 2130969256, 2130969257 };
    /**
     * One entry, reached by cornerIndex0, which defaults to 0.
     */
    public static int[] styleableCornerIds = { 16843296 };
    public static int cornerIndex0;

    /**
     * Twenty-one entries, positions 0 to 20, and actionSheetIndex20 reaches 2130969608. The last
     * four ids, 2130969509, 2130969512, 2130969607 and 2130969608, also end
     * styleableLineHeightIds. There 2130969607 is at position 9, while here it is at position 19.
     */
    public static int [] styleableActionSheetIds = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671,
            2130968866, 2130968945, 2130969085, 2130969087, 2130969088, 2130969089, 2130969092, 2130969093, 2130969465,
            2130969509, 2130969512, 2130969607, 2130969608 };
    public static int actionSheetIndex0;
    public static int actionSheetIndex1 = 1;
    public static int actionSheetIndex2 = 2;
    public static int actionSheetIndex3 = 3;
    public static int actionSheetIndex4 = 4;
    public static int actionSheetIndex5 = 5;
    public static int actionSheetIndex6 = 6;
    public static int actionSheetIndex7 = 7;
    public static int actionSheetIndex8 = 8;
    public static int actionSheetIndex9 = 9;
    public static int actionSheetIndex10 = 10;
    public static int actionSheetIndex11 = 11;
    public static int actionSheetIndex12 = 12;
    public static int actionSheetIndex13 = 13;
    public static int actionSheetIndex14 = 14;
    public static int actionSheetIndex15 = 15;
    public static int actionSheetIndex16 = 16;
    public static int actionSheetIndex19 = 19;
    public static int actionSheetIndex20 = 20;
    /**
     * Three entries addressed by clipIndex0 to clipIndex2. 2130969506 and 2130969561 also appear
     * in styleablePanelIds at positions 4 and 6.
     */
    public static int [] styleableClipIds = { 2130968752, 2130969506, 2130969561 };
    public static int clipIndex0;
    public static int clipIndex1 = 1;
    public static int clipIndex2 = 2;
    /**
     * Ten entries, positions 0 to 9. bubblePaddingIndex9 reaches 2130969833, the last id, and
     * bubblePaddingIndex1 reaches 2130968893.
     */
    public static int [] styleableBubblePaddingIds = { 16843277, 2130968893, 2130968894, 2130968895, 2130968896, 2130969347, 2130969442,
            2130969831, 2130969832, 2130969833 };
    public static int bubblePaddingIndex1 = 1;
    public static int bubblePaddingIndex2 = 2;
    public static int bubblePaddingIndex3 = 3;
    public static int bubblePaddingIndex4 = 4;
    public static int bubblePaddingIndex6 = 6;
    public static int bubblePaddingIndex7 = 7;
    public static int bubblePaddingIndex8 = 8;
    public static int bubblePaddingIndex9 = 9;
    /**
     * Ten entries, each with its own constant tabIconIndex0 to tabIconIndex9. The first four ids
     * are small values and the rest are large.
     */
    public static int [] styleableTabIconIds = { 16843191, 16843192, 16843193, 16843194, 2130969124, 2130969133, 2130969134, 2130969141,
            2130969142, 2130969146 };
    public static int tabIconIndex0;
    public static int tabIconIndex1 = 1;
    public static int tabIconIndex2 = 2;
    public static int tabIconIndex3 = 3;
    public static int tabIconIndex4 = 4;
    public static int tabIconIndex5 = 5;
    public static int tabIconIndex6 = 6;
    public static int tabIconIndex7 = 7;
    public static int tabIconIndex8 = 8;
    public static int tabIconIndex9 = 9;
    /**
     * Twelve entries with no named positions. 2130969600 sits between 2130969512 and 2130969607,
     * so this tail differs from the matching run in styleableLineHeightIds.
     */
    public static int [] styleableSpacingIds = { 16843237, 2130968731, 2130968754, 2130968756, 2130968757, 2130968758, 2130969465,
            2130969509, 2130969512, 2130969600, 2130969607, 2130969608 };
    /**
     * Same two ids, in the same order, as styleableTrackSpaceIds, yet each initializer creates its
     * own array object. buttonHeightIndex1 and trackSpaceIndex1 both equal 1 and reach 2130969782
     * in their respective arrays. A write into one array does not show up in the other.
     */
    public static int [] styleableButtonHeightIds = { 2130968726, 2130969782 };
    public static int buttonHeightIndex0;
    public static int buttonHeightIndex1 = 1;
    public static int [] styleableTrackSpaceIds = { 2130968726, 2130969782 };
    public static int trackSpaceIndex0;
    public static int trackSpaceIndex1 = 1;
    public static int [] styleableRelativeIds = { 2130969509, 2130969512 };
    public static int relativeIndex0;
    public static int relativeIndex1 = 1;
    /**
     * Shares positions 1 and 2 with styleableSeekPathIds (16844159 and 2130969233) but differs at
     * position 0. So drawPathIndex1 and seekPathIndex1 land on the same id only because the two
     * arrays agree there, not because the constants are linked.
     */
    public static int [] styleableDrawPathIds =  { 16843958, 16844159, 2130969233 };
    public static int drawPathIndex0;
    public static int drawPathIndex1 = 1;
    public static int drawPathIndex2 = 2;
    public static int [] styleableSeekPathIds =  { 16842804, 16844159, 2130969233 };
    public static int seekPathIndex0;
    public static int seekPathIndex1 = 1;
    public static int seekPathIndex2 = 2;
    public static int [] styleableRatioIds =  { 2130968794, 2130969150 };
    /**
     * Three entries covered one to one by tabRadiusIndex0 to tabRadiusIndex2.
     */
    public static int [] styleableTabRadiusIds =  { 2130969340, 2130969612, 2130969735 };
    public static int tabRadiusIndex0;
    public static int tabRadiusIndex1 = 1;
    public static int tabRadiusIndex2 = 2;
    public static int [] styleableShadowIds =  { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * Twenty-three ids, the first thirteen from the small range, with no position constants.
     */
    public static int [] styleableBoxIds =  { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968634, 2130968842,
            2130969092, 2130969093, 2130969351, 2130969537, 2130969753 };
    public static int [] styleableContentPaddingIds =  { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969425,
            2130969609 };
    public static int [] styleableRotationIds =  { 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306 };
    public static int [] styleableSlideOutIds =  { 2130968637, 2130968638, 2130968926, 2130969329, 2130969331, 2130969380, 2130969435,
            2130969436, 2130969437, 2130969769 };
    public static int [] styleableNavigationBackIds =  { 2130969353, 2130969356 };
    public static int [] styleableNavigationColorIds =  { 2130968643, 2130968879, 2130969159, 2130969307, 2130969330, 2130969541 };
    public static int [] styleableDismissScrimIds =  { 2130968897, 2130969160 };
    public static int [] styleableExitColorIds =  { 2130969665, 2130969666, 2130969667 };
    public static int [] styleableLabelStyleIds =  { 2130968670, 2130968945, 2130969123, 2130969128, 2130969129, 2130969132, 2130969144,
            2130969145, 2130969146, 2130969155, 2130969291 };
    public static int [] styleableMenuResourceIds =  { 2130969065, 2130969292 };


    /**
     * Twenty-three ids with no named positions. 2130969509 and 2130969512 close it at positions 21
     * and 22, a pair that also appears in many other arrays at different positions.
     */
    public static int [] styleableLabelProgressIds =  { 16842964, 16842973, 16843039, 2130968945, 2130969065, 2130969123, 2130969125, 2130969127,
            2130969128, 2130969129, 2130969130, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
            2130969139, 2130969143, 2130969146, 2130969291, 2130969509, 2130969512 };

    public static int [] styleableMenuNavigationIds =  { 2130968791, 2130969663 };
    public static int [] styleableShiftLabelIds =  { 2130968650, 2130968921, 2130968924, 2130968925, 2130969232, 2130969281, 2130969288,
            2130969335, 2130969345, 2130969358, 2130969466, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586,
            2130969754, 2130969755, 2130969756 };
    public static int [] styleableFilterableIds =   { 16843126, 16843465, 2130969361 };
    public static int [] styleableTargetIds =   { 2130969597 };
    public static int [] styleableShowTextIds =   { 16842972, 16843551, 2130969201, 2130969330, 2130969794 };
    /**
     * One entry, reached by columnIndex0 (default 0).
     */
    public static int [] styleableColumnIds =  { 2130969276 };
    public static int columnIndex0;
    public static int [] styleableAnimateLoadIds =  { 2130969298, 2130969786 };
    public static int [] styleableVerticalDividerIds =  { 2130969364, 2130969370 };
    public static int [] styleableToggleIds =  { 16842948, 16842987, 16842993, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002,
            2130969161, 2130969463, 2130969567, 2130969588 };
    public static int [] styleableLowerCaseFontIds =  { 2130969114 };
    /**
     * One entry, reached by endActivityIndex0 (default 0).
     */
    public static int [] styleableEndActivityIds =  { 2130968688 };
    public static int endActivityIndex0;
    public static int [] styleableTextTriggerIds =  { 16842970, 16843039, 16843296, 16843364, 2130968796, 2130968833, 2130968898, 2130969049,
            2130969094, 2130969158, 2130969438, 2130969439, 2130969495, 2130969496, 2130969610, 2130969621, 2130969795 };
    /**
     * Ten entries, positions 0 to 9. panelMarginIndex0 to panelMarginIndex9 cover every position
     * one to one.
     */
    public static int [] styleablePanelMarginIds =  { 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968867, 2130968868,
            2130968869, 2130968870, 2130968871 };
    public static int panelMarginIndex0;
    public static int panelMarginIndex1 = 1;
    public static int panelMarginIndex2 = 2;
    public static int panelMarginIndex3 = 3;
    public static int panelMarginIndex4 = 4;
    public static int panelMarginIndex5 = 5;
    public static int panelMarginIndex6 = 6;
    public static int panelMarginIndex7 = 7;
    public static int panelMarginIndex8 = 8;
    public static int panelMarginIndex9 = 9;
    /**
     * Eleven entries. 2130969607 sits at position 9 here and at position 19 in
     * styleableActionSheetIds.
     */
    public static int [] styleableLineHeightIds = { 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855,
            2130969509, 2130969512, 2130969607, 2130969608 };
    public static int [] styleableNavLettersIds = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969063, 2130969064, 2130969153,
            2130969154, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969723, 2130969724, 2130969725,
            2130969729, 2130969759, 2130969760, 2130969761, 2130969763 };
    public static int [] styleableMaxSizeIds = { 2130969564, 2130969565, 2130969566 };
    /**
     * Eight entries covered by toolbarIndex0 to toolbarIndex7. toolbarIndex7 reaches 2130969282,
     * the only id in this array above 2130968945.
     */
    public static int [] styleableToolbarIds = { 16843039, 2130968613, 2130968640, 2130968667, 2130968670, 2130968671, 2130968945,
            2130969282 };
    public static int toolbarIndex0;
    public static int toolbarIndex1 = 1;
    public static int toolbarIndex2 = 2;
    public static int toolbarIndex3 = 3;
    public static int toolbarIndex4 = 4;
    public static int toolbarIndex5 = 5;
    public static int toolbarIndex6 = 6;
    public static int toolbarIndex7 = 7;
    public static int [] styleableProgressClearIds = { 16842930, 16843126, 16843131, 16843362, 2130969409 };
    public static int [] styleableDialogWidthIds = { 16842960, 2130968840 };
    public static int [] styleableButtonStyleIds = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static int [] styleablePaddingStartIds = { 16843161 };
    public static int [] styleableCompassIds = { 2130968899 };
    public static int [] styleableKeypadIds = { 16843044, 16843045, 16843074, 2130969543, 2130969581, 2130969627, 2130969628, 2130969632,
            2130969720, 2130969721, 2130969722, 2130969758, 2130969765, 2130969766 };
    public static int [] styleableVariationIds = { 2130969782 };
    public static int [] styleableRotationCenterIds = { 16842754, 16842994, 16843087 };
    public static int [] styleableAnimTextIds = { 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641,
            2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650,
            2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969659, 2130969660,
            2130969661 };
    /**
     * Sixteen entries, positions 0 to 15. For example, outerRadiusIndex14 reaches 2130969668 and
     * outerRadiusIndex12 reaches 2130969029, the first large id after twelve small ones.
     */
    public static int [] styleableOuterRadiusIds = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969029, 2130969039, 2130969668, 2130969702 };
    public static int outerRadiusIndex0;
    public static int outerRadiusIndex1 = 1;
    public static int outerRadiusIndex2 = 2;
    public static int outerRadiusIndex3 = 3;
    public static int outerRadiusIndex4 = 4;
    public static int outerRadiusIndex5 = 5;
    public static int outerRadiusIndex6 = 6;
    public static int outerRadiusIndex7 = 7;
    public static int outerRadiusIndex8 = 8;
    public static int outerRadiusIndex9 = 9;
    public static int outerRadiusIndex10 = 10;
    public static int outerRadiusIndex12 = 12;
    public static int outerRadiusIndex14 = 14;
    /**
     * One entry, reached by foregroundIndex0 (default 0).
     */
    public static int [] styleableForegroundIds = { 2130969700 };
    public static int foregroundIndex0;
    /**
     * Sixty-five entries, so valid positions run 0 to 64. keyboardIndex64 reaches the last id,
     * 2130969620, and keyboardIndex5 reaches 2130968701, the first large id after five small ones.
     * Inserting an id early in this list would shift dozens of constants at once.
     */
    public static  int [] styleableKeyboardIds = { 16842766, 16842906, 16843039, 16843071, 16843088, 2130968701, 2130968702, 2130968703,
            2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968872,
            2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968955, 2130968956, 2130968957, 2130968958,
            2130968959, 2130968960, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
            2130968977, 2130969067, 2130969068, 2130969069, 2130969070, 2130969077, 2130969078, 2130969079, 2130969080,
            2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969393, 2130969394, 2130969395, 2130969422,
            2130969423, 2130969424, 2130969509, 2130969512, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595,
            2130969618, 2130969619, 2130969620 };
    public static int keyboardIndex0;
    public static int keyboardIndex1 = 1;
    public static int keyboardIndex2 = 2;
    public static int keyboardIndex3 = 3;
    public static int keyboardIndex4 = 4;
    public static int keyboardIndex5 = 5;
    public static int keyboardIndex6 = 6;
    public static int keyboardIndex7 = 7;
    public static int keyboardIndex8 = 8;
    public static int keyboardIndex9 = 9;
    public static int keyboardIndex10 = 10;
    public static int keyboardIndex11 = 11;
    public static int keyboardIndex12 = 12;
    public static int keyboardIndex13 = 13;
    public static int keyboardIndex14 = 14;
    public static int keyboardIndex15 = 15;
    public static int keyboardIndex16 = 16;
    public static int keyboardIndex17 = 17;
    public static int keyboardIndex18 = 18;
    public static int keyboardIndex19 = 19;
    public static int keyboardIndex20 = 20;
    public static int keyboardIndex21 = 21;
    public static int keyboardIndex22 = 22;
    public static int keyboardIndex23 = 23;
    public static int keyboardIndex24 = 24;
    public static int keyboardIndex25 = 25;
    public static int keyboardIndex26 = 26;
    public static int keyboardIndex27 = 27;
    public static int keyboardIndex28 = 28;
    public static int keyboardIndex29 = 29;
    public static int keyboardIndex30 = 30;
    public static int keyboardIndex31 = 31;
    public static int keyboardIndex32 = 32;
    public static int keyboardIndex33 = 33;
    public static int keyboardIndex34 = 34;
    public static int keyboardIndex35 = 35;
    public static int keyboardIndex36 = 36;
    public static int keyboardIndex37 = 37;
    public static int keyboardIndex38 = 38;
    public static int keyboardIndex39 = 39;
    public static int keyboardIndex40 = 40;
    public static int keyboardIndex41 = 41;
    public static int keyboardIndex42 = 42;
    public static int keyboardIndex43 = 43;
    public static int keyboardIndex44 = 44;
    public static int keyboardIndex45 = 45;
    public static int keyboardIndex46 = 46;
    public static int keyboardIndex47 = 47;
    public static int keyboardIndex48 = 48;
    public static int keyboardIndex49 = 49;
    public static int keyboardIndex50 = 50;
    public static int keyboardIndex51 = 51;
    public static int keyboardIndex52 = 52;
    public static int keyboardIndex53 = 53;
    public static int keyboardIndex54 = 54;
    public static int keyboardIndex57 = 57;
    public static int keyboardIndex58 = 58;
    public static int keyboardIndex59 = 59;
    public static int keyboardIndex60 = 60;
    public static int keyboardIndex61 = 61;
    public static int keyboardIndex62 = 62;
    public static int keyboardIndex63 = 63;
    public static int keyboardIndex64 = 64;
    /**
     * Three entries covered by labelVisibilityIndex0 to labelVisibilityIndex2. Position 0 holds
     * 16842804, the same id that opens several other arrays.
     */
    public static int [] styleableLabelVisibilityIds = { 16842804, 2130968961, 2130968962 };
    public static int labelVisibilityIndex0;
    public static int labelVisibilityIndex1 = 1;
    public static int labelVisibilityIndex2 = 2;
    /**
     * Thirty entries with no constants. The run 2130968843 to 2130968848 occupies positions 5 to
     * 10 here but positions 3 to 8 in styleableExpandableIds, so literal indices differ between
     * the two even for shared ids.
     */
    public static int [] styleableArcIds = { 16842927, 16843072, 2130968720, 2130968804, 2130968805, 2130968843, 2130968844,
            2130968845, 2130968846, 2130968847, 2130968848, 2130969251, 2130969252, 2130969283, 2130969291, 2130969338,
            2130969339, 2130969409, 2130969611, 2130969613, 2130969614, 2130969734, 2130969738, 2130969739, 2130969740,
            2130969741, 2130969742, 2130969743, 2130969744, 2130969745 };
    public static int [] styleableAutocompleteIds = { 16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670 };
    public static int [] styleableThemeColorIds = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969767 };
    public static int [] styleableToastIds = { 16842960, 2130968657, 2130968836, 2130968837, 2130968940, 2130969160, 2130969327,
            2130969380, 2130969589, 2130969768, 2130969770 };
    public static int [] styleableTabTitleIds = { 2130968840, 2130969451, 2130969452, 2130969453, 2130969454 };
    public static int [] styleableEntryFrameIds = { 16842752, 16842970, 2130969366, 2130969369, 2130969712 };
    public static int [] styleableBoundsIds = { 16842964, 2130968670, 2130968671 };
    public static int [] styleableOrientationIds = { 16842948 };
    /**
     * Last field initialized. It has three entries and no position constants, so readers index it
     * with literal positions 0 to 2.
     */
    public static int [] styleableInitialActivityIds = { 16842960, 16842994, 16842995 };
    
}
