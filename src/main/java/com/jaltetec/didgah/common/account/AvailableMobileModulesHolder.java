package com.jaltetec.didgah.common.account;

import java.util.HashMap;

import app.common.AppModule;

import session.SubscriptionType;

/**
 * The modules stored with the account ("availableModules") and the subscription of each.
 */
public class AvailableMobileModulesHolder {
    public AppModule[] modules;
    public HashMap<AppModule, SubscriptionType> subscriptionTypes;
}
