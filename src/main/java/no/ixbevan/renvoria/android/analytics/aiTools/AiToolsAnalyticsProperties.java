/*
 * String constants for AI tool analytics: one key name and a set of values sent under it. INSTANCE
 * is the only object, since the constructor is private, and every constant is static, so callers
 * need no instance to read them.
 */
package no.ixbevan.renvoria.android.analytics.aiTools;

public final class AiToolsAnalyticsProperties {
    public static final int $stable = 0;
    public static final AiToolsAnalyticsProperties INSTANCE = new AiToolsAnalyticsProperties();

    private AiToolsAnalyticsProperties() { }

    /**
     * Key name; the other constants are values sent under it, for example "renvoria" or "pdf".
     */
    public static final String GENERATOR_TYPE = "generatorType";
    public static final String RENVORIA_GENERATOR = "renvoria";
    public static final String QUESTION_GENERATOR = "question";
    public static final String VIDEO = "video";
    public static final String TOPIC = "topic";
    public static final String PDF = "pdf";
    public static final String URL = "url";
    public static final String SCAN = "scan";
    public static final String FORMAT = "format";
}
