/*
 * Holds fixed integer ids for views, one constant per name. CustomToast uses toast_icon and
 * toast_text to look up the icon and text views inside the toast layout it inflates. Each field is
 * a static final int set from a literal, so it is a compile-time constant that the Java compiler
 * copies into the classes that use it. Changing a value therefore takes effect only after those
 * callers are recompiled.
 */
package app.toast;

public final class ViewIds {

    public static final int action_bar = 2131296306;

    public static final int action_bar_activity_content = 2131296307;

    public static final int action_bar_container = 2131296308;

    public static final int action_bar_root = 2131296309;

    public static final int action_bar_spinner = 2131296310;

    public static final int action_bar_subtitle = 2131296311;

    public static final int action_bar_title = 2131296312;

    public static final int action_container = 2131296313;

    public static final int action_context_bar = 2131296314;

    public static final int action_divider = 2131296315;

    public static final int action_image = 2131296317;

    public static final int action_menu_divider = 2131296318;

    public static final int action_menu_presenter = 2131296319;

    public static final int action_mode_bar = 2131296320;

    public static final int action_mode_bar_stub = 2131296321;

    public static final int action_mode_close_button = 2131296322;

    public static final int action_text = 2131296324;

    public static final int actions = 2131296325;

    public static final int activity_chooser_view_content = 2131296326;

    public static final int add = 2131296336;

    public static final int alertTitle = 2131296338;

    public static final int async = 2131296345;

    public static final int blocking = 2131296358;

    public static final int bottom = 2131296359;

    public static final int buttonPanel = 2131296370;

    public static final int checkbox = 2131296385;

    public static final int chronometer = 2131296387;

    public static final int content = 2131296411;

    public static final int contentPanel = 2131296412;

    public static final int custom = 2131296416;

    public static final int customPanel = 2131296417;

    public static final int decor_content_parent = 2131296418;

    public static final int default_activity_button = 2131296419;

    public static final int edit_query = 2131296441;

    public static final int end = 2131296442;

    public static final int expand_activities_button = 2131296449;

    public static final int expanded_menu = 2131296450;

    public static final int forever = 2131296457;

    public static final int group_divider = 2131296470;

    public static final int home = 2131296475;

    public static final int icon = 2131296478;

    public static final int icon_group = 2131296479;

    public static final int image = 2131296481;

    public static final int info = 2131296484;

    public static final int italic = 2131296494;

    public static final int left = 2131296506;

    public static final int line1 = 2131296507;

    public static final int line3 = 2131296508;

    public static final int listMode = 2131296511;

    public static final int list_item = 2131296513;

    public static final int message = 2131296522;

    public static final int multiply = 2131296542;

    public static final int none = 2131296572;

    public static final int normal = 2131296573;

    public static final int notification_background = 2131296575;

    public static final int notification_main_column = 2131296576;

    public static final int notification_main_column_container = 2131296577;

    public static final int parentPanel = 2131296592;

    public static final int progress_circular = 2131296628;

    public static final int progress_horizontal = 2131296629;

    public static final int radio = 2131296630;

    public static final int right = 2131296644;

    public static final int right_icon = 2131296645;

    public static final int right_side = 2131296646;

    public static final int screen = 2131296650;

    public static final int scrollIndicatorDown = 2131296652;

    public static final int scrollIndicatorUp = 2131296653;

    public static final int scrollView = 2131296654;

    public static final int search_badge = 2131296656;

    public static final int search_bar = 2131296657;

    public static final int search_button = 2131296658;

    public static final int search_close_btn = 2131296659;

    public static final int search_edit_frame = 2131296660;

    public static final int search_go_btn = 2131296661;

    public static final int search_mag_icon = 2131296662;

    public static final int search_plate = 2131296663;

    public static final int search_src_text = 2131296664;

    public static final int search_voice_btn = 2131296665;

    public static final int select_dialog_listview = 2131296666;

    public static final int shortcut = 2131296670;

    public static final int spacer = 2131296681;

    public static final int split_action_bar = 2131296682;

    public static final int src_atop = 2131296685;

    public static final int src_in = 2131296686;

    public static final int src_over = 2131296687;

    public static final int start = 2131296689;

    public static final int submenuarrow = 2131296696;

    public static final int submit_area = 2131296698;

    public static final int tabMode = 2131296703;

    public static final int tag_transition_group = 2131296710;

    public static final int tag_unhandled_key_event_manager = 2131296711;

    public static final int tag_unhandled_key_listeners = 2131296712;

    public static final int text = 2131296714;

    public static final int text2 = 2131296715;

    public static final int textSpacerNoButtons = 2131296716;

    public static final int textSpacerNoTitle = 2131296717;

    public static final int time = 2131296723;

    public static final int title = 2131296726;

    public static final int titleDividerNoCustom = 2131296727;

    public static final int title_template = 2131296729;

    /**
     * Must equal the id of the ImageView in the toast layout; otherwise findViewById returns null
     * and the later setVisibility or setBackground call on it throws.
     */
    public static final int toast_icon = 2131296732;

    public static final int toast_root = 2131296733;

    /**
     * Must equal the id of the TextView in the toast layout; otherwise findViewById returns null
     * and setText in makeToast throws.
     */
    public static final int toast_text = 2131296734;

    public static final int top = 2131296742;

    public static final int topPanel = 2131296743;

    public static final int uniform = 2131296757;

    public static final int up = 2131296761;

    public static final int wrap_content = 2131296779;
}
