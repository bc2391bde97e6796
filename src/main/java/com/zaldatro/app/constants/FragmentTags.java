package com.zaldatro.app.constants;

/**
 * Tags the dashboard's fragments are shown and found under.
 */
public class FragmentTags {

    public static final String DASHBOARD = "dashboard";
    public static final String SEND_MONEY = "send_money";
    public static final String SEND_MONEY_DETAILS = "send_money_details";
    public static final String BENEFICIARIES = "beneficiaries";
    public static final String PROFILE = "profile";
    public static final String TRANSACTIONS = "transactions";
    public static final String CONTACT = "contact";
    public static final String TERMS = "terms";
    public static final String PAYMENT_LIST = "payment_list";
    public static final String WALLET_TRANSFER = "wallet_transfer";
    public static final String WALLET_SCREEN = "wallet_screen";
    public static final String WALLET = "wallet";
    public static final String WALLET_ACTIVITY = "wallet_activity";
    public static final String LOAD_WALLET = "load_wallet";
    public static final String CONFIRM_LOAD_WALLET = "confirm_load_wallet";
    public static final String LOAD_PAYMENT_WALLET = "load_payment_wallet";
    public static final String MOVE_FUNDS = "move_funds";
    public static final String CONFIRM_MOVE_FUNDS = "confirm_move_funds";
    public static final String VYNE_RESPONSE = "vyne_response";
    /** Screens laid over the current one and recorded on the back stack. */
    public static final String OVERLAY_FORM = "overlay_form";
    public static final String OVERLAY_SCREEN = "overlay_screen";
    public static final String OVERLAY_DETAILS = "overlay_details";
    /** Screens that replace the current one and are recorded on the back stack. */
    public static final String BACK_STACK_SCREEN = "back_stack_screen";
    public static final String BACK_STACK_DETAILS = "back_stack_details";
}
