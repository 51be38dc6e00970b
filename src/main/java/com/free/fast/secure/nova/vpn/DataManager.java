package com.free.fast.secure.nova.vpn;

import java.util.ArrayList;

/**
 * Shared state of the app: whether ads are on, and the SSL server lists. The five lists are
 * filled side by side, one entry per server, so the same index reads the same server in each.
 */
public class DataManager {
    public static boolean ADMOB_ENABLE = false;
    public static ArrayList<String> Server_IPS = new ArrayList<>();
    public static ArrayList<String> Server_NameS = new ArrayList<>();
    public static ArrayList<String> FlagIds = new ArrayList<>();
    public static ArrayList<String> Server_Reward = new ArrayList<>();
    public static ArrayList<String> Server_PAID = new ArrayList<>();
}
