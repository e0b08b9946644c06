package wp.jaina.external;

import org.bstats.bukkit.Metrics;

import wp.jaina.Main;

/**
 * Starts bStats metrics for the plugin; bStats' own config decides whether anything is sent.
 */
public class bStats {

    /**
     * Placeholder: the code held no id; replace it with the id bStats registered for this plugin.
     */
    private static final int SERVICE_ID = 13567;

    public bStats(Main plugin) {
        // The instance is not stored; constructing it is what starts bStats.
        new Metrics(plugin, SERVICE_ID);
    }

}
