/*
 * Lists the read-aloud languages, pairing each Android string resource id with a language-region
 * tag such as "en-US". The tag is final, but the resource id can be replaced through setLanguage.
 * Because each enum constant is a single shared object, such a change is seen by every user of
 * that constant for the rest of the process. getEntries returns the constants in declaration order
 * as a Kotlin EnumEntries list, which is built once when the class loads.
 */
package app.readaloud2;

public enum Language {
    ENGLISH(com.renvoria.kids.R.string.language_en_us, "en-US"),
    ENGLISH_UK(com.renvoria.kids.R.string.language_en_uk, "en-GB"),
    BULGARIAN(com.renvoria.kids.R.string.language_bg_bg, "bg-BG"),
    ARABIC(com.renvoria.kids.R.string.language_ar_sa, "ar-SA"),
    GERMAN(com.renvoria.kids.R.string.language_de_de, "de-DE"),
    SPANISH(com.renvoria.kids.R.string.language_es_es, "es-ES"),
    SPANISH_MX(com.renvoria.kids.R.string.language_es_mx, "es-MX"),
    FRENCH(com.renvoria.kids.R.string.language_fr_fr, "fr-FR"),
    ITALIAN(com.renvoria.kids.R.string.language_it_it, "it-IT"),
    NORWEGIAN(com.renvoria.kids.R.string.language_nb_no, "nb-NO"),
    PORTUGUESE(com.renvoria.kids.R.string.language_pt_br, "pt-BR"),
    CHINESE_SIMPLIFIED(com.renvoria.kids.R.string.language_zh_cn, "zh-CN"),
    CHINESE_TRADITIONAL(com.renvoria.kids.R.string.language_zh_cn, "zh-TW"),
    CROATIAN(com.renvoria.kids.R.string.language_hr_hr, "hr-HR"),
    CZECH(com.renvoria.kids.R.string.language_cs_cz, "cs-CZ"),
    DANISH(com.renvoria.kids.R.string.language_da_dk, "da-DK"),
    DUTCH(com.renvoria.kids.R.string.language_nl_nl, "nl-NL"),
    ESTONIAN(com.renvoria.kids.R.string.language_et_ee, "et-EE"),
    FILIPINO(com.renvoria.kids.R.string.language_fil_ph, "fil-PH"),
    FINNISH(com.renvoria.kids.R.string.language_fi_fi, "fi-FI"),
    GREEK(com.renvoria.kids.R.string.language_el_gr, "el-GR"),
    HEBREW(com.renvoria.kids.R.string.language_he_il, "he-IL"),
    HINDI(com.renvoria.kids.R.string.language_hi_in, "hi-IN"),
    HUNGARIAN(com.renvoria.kids.R.string.language_hu_hu, "hu-HU"),
    INDONESIAN(com.renvoria.kids.R.string.language_id_id, "id-ID"),
    JAPANESE(com.renvoria.kids.R.string.language_ja_jp, "ja-JP"),
    KOREAN(com.renvoria.kids.R.string.language_ko_kr, "ko-KR"),
    MALAY(com.renvoria.kids.R.string.language_ms_my, "ms-MY"),
    POLISH(com.renvoria.kids.R.string.language_pl_pl, "pl-PL"),
    ROMANIAN(com.renvoria.kids.R.string.language_ro_ro, "ro-RO"),
    RUSSIAN(com.renvoria.kids.R.string.language_ru_ru, "ru-RU"),
    SLOVAK(com.renvoria.kids.R.string.language_sk_sk, "sk-SK"),
    SLOVENIAN(com.renvoria.kids.R.string.language_sl_si, "sl-SI"),
    SWEDISH(com.renvoria.kids.R.string.language_sv_se, "sv-SE"),
    TAMIL(com.renvoria.kids.R.string.language_ta_in, "ta-IN"),
    TELUGU(com.renvoria.kids.R.string.language_te_in, "te-IN"),
    THAI(com.renvoria.kids.R.string.language_th_th, "th-TH"),
    TURKISH(com.renvoria.kids.R.string.language_tr_tr, "tr-TR"),
    VIETNAMESE(com.renvoria.kids.R.string.language_vi_vn, "vi-VN"),
    UKRAINIAN(com.renvoria.kids.R.string.language_uk_ua, "uk-UA");

    /**
     * Not final, so setLanguage can replace the resource id after construction.
     */
    private int language;

    /**
     * Hyphenated language and region, for example "pt-BR" for PORTUGUESE and "zh-TW" for
     * CHINESE_TRADITIONAL.
     */
    private final String isoCode;

    Language(int language, String isoCode) {
        this.language = language;
        this.isoCode = isoCode;
    }

    public final int getLanguage() {
        return language;
    }

    /**
     * Changes the value for this constant everywhere it is used, not just for the caller.
     */
    public final void setLanguage(int language) {
        this.language = language;
    }

    
    public final String getIsoCode() {
        return isoCode;
    }

    /**
     * Returns all enum entries, in the order they're declared.
     */
    
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Initialised after every constant exists, so values() here returns all 40 entries. The list
     * is created once, and getEntries returns that same object each time.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
