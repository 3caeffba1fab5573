/*
 * Finds a child config by scanning every config AdConfigManager lists. A match needs the same
 * virId and, when a parent id is given, that id inside the child's parentIdVals. The three
 * per-mediation lookups only forward to find.
 */
package app.ads;

import android.text.TextUtils;

import config.AdChildConfig;
import manager.AdConfigManager;

/** Finds the child config of a mediation's child unit: by the child's unit id under the parent's unit id. */
public class VirIdManager {
    private static final VirIdManager INSTANCE = new VirIdManager();

    public static VirIdManager getInstance() {
        return INSTANCE;
    }

    public AdChildConfig find(String childId, String parentId) {
        // An empty child id matches nothing, so null comes back before the scan.
        if (TextUtils.isEmpty(childId)) return null;
        for (AdChildConfig c : AdConfigManager.getInstance().getChildConfigs()) {
            // The first match in list order wins; an empty parentId accepts any parent.
            if (TextUtils.equals(c.virId, childId)
                    && (TextUtils.isEmpty(parentId) || (c.parentIdVals != null && c.parentIdVals.contains(parentId)))) {
                return c;
            }
        }
        return null;
    }

    public AdChildConfig getMaxVirIdsByUnitid(String childPlacementId, String maxUnitId) {
        return find(childPlacementId, maxUnitId);
    }

    public AdChildConfig getPangleVirIdsByUnionId(String childPlacementId, String pangleId) {
        return find(childPlacementId, pangleId);
    }

    public AdChildConfig getTpVirIdsByUnionId(String childPlacementId, String tpId) {
        return find(childPlacementId, tpId);
    }
}
