package com.example.android.trivialdrivesample;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int buy_gas=0x7f020045;
        public static final int drive=0x7f020075;
        public static final int free=0x7f020076;
        public static final int gas0=0x7f020077;
        public static final int gas1=0x7f020078;
        public static final int gas2=0x7f020079;
        public static final int gas3=0x7f02007a;
        public static final int gas4=0x7f02007b;
        public static final int gas_inf=0x7f02007c;
        public static final int ic_action_search=0x7f02007d;
        public static final int ic_launcher=0x7f02007e;
        public static final int infinite_gas=0x7f020085;
        public static final int premium=0x7f02008d;
        public static final int title=0x7f020090;
        public static final int upgrade_app=0x7f020096;
        public static final int wait=0x7f020097;
    }
    public static final class id {
        public static final int free_or_premium=0x7f0a0079;
        public static final int gas_gauge=0x7f0a007a;
        public static final int infinite_gas_button=0x7f0a007c;
        public static final int menu_settings=0x7f0a009a;
        public static final int screen_main=0x7f0a0078;
        public static final int screen_wait=0x7f0a0077;
        public static final int upgrade_button=0x7f0a007b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030019;
    }
    public static final class menu {
        public static final int activity_main=0x7f0d0000;
    }
    public static final class string {
        public static final int app_name=0x7f0b001e;
        public static final int hello_world=0x7f0b001f;
        public static final int menu_settings=0x7f0b0020;
        public static final int title_activity_main=0x7f0b0021;
    }
    public static final class style {
        public static final int AppTheme=0x7f0c0133;
    }
}
