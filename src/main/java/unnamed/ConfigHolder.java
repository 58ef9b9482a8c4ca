/*
 * Keeps one process-wide Provider in a public static field, null until assigned, from which
 * version, labels, tags, title and subtitle are read.
 */
package unnamed;

import java.util.Collection;

public class ConfigHolder {

    public static Provider provider;

    public static void setProvider(Provider provider) {
        ConfigHolder.provider = provider;
    }

    public interface Provider {

        int getVersion();

        Collection<String> getLabels();

        Collection<String> getTags();

        String getTitle();

        String getSubtitle();

    }
}
