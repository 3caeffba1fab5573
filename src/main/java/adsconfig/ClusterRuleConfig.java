package adsconfig;

import android.text.TextUtils;

import manager.AdConfigManager;

/**
 * The request rules (AdzConfig2.reqOpzRule) under which a zone counts its shows per day and per
 * lifetime as a cluster: the ad config lists them in its global param "clusterReqRules" ("168,170").
 */
public class ClusterRuleConfig {
    private static final ClusterRuleConfig INSTANCE = new ClusterRuleConfig();

    public static ClusterRuleConfig getInstance() {
        return INSTANCE;
    }

    public boolean isClusterReqRule(int rule) {
        String rules = AdConfigManager.getInstance().getGlobalParam("clusterReqRules");
        if (TextUtils.isEmpty(rules)) return false;
        for (String r : rules.split(",")) {
            if (r.trim().equals(String.valueOf(rule))) return true;
        }
        return false;
    }
}
