/*
 * Builds a URL for a help, legal or recipe page from the first flag that is set and from the
 * default locale's language tag. One constructor sets the terms, privacy, recipes and support
 * flags; the other sets the three help-center flags. Flags that the chosen constructor does not
 * take stay false. getLocaleLink picks a base, a fallback and a suffix for the flag, maps the
 * language tag to the segment that goes between base and suffix, and returns the fallback alone
 * for English pages except the help-category link.
 */
package com.dorrodor.ui.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LocaleLink {

    private boolean isTerms;
    private boolean isPrivacyPolicy;
    private boolean isRecipes;
    private boolean isConnectedTSLink;
    private boolean isPairTSLink;
    private boolean isUsingEmberLink;
    private boolean isCustomerSupport;

    private Context context;

    public LocaleLink(boolean isTerms, boolean isPrivacyPolicy, boolean isRecipes, boolean isCustomerSupport, Context context){
        this.isTerms = isTerms;
        this.isPrivacyPolicy = isPrivacyPolicy;
        this.isRecipes = isRecipes;
        this.isCustomerSupport = isCustomerSupport;
        this.context = context;
    }

    public LocaleLink(boolean isConnectedTSLink, boolean isPairTSLink, boolean isUsingEmberLink){

        this.isConnectedTSLink = isConnectedTSLink;
        this.isPairTSLink = isPairTSLink;
        this.isUsingEmberLink = isUsingEmberLink;

    }

    public String getLocaleLink() {

        String baseUrl = "file:///android_asset/";
        // returned as is for English locales when not using the support link
        String fallbackUrl = "https://help.vendor.example/hc/";
        String fileName = "";

        // Flags are tested in this fixed order, so when several are true only the first one
        // counts. With none set, base and fallback both become empty.
        if (isTerms) {
            fileName = "/terms.html";
            fallbackUrl = "file:///android_asset/terms.html";
        } else if (isRecipes) {
            baseUrl = "https://s3-us-west-2.amazonaws.com/mobile-app-assets/Recipes/RecipeFile/recipes-";
            fallbackUrl = "https://s3-us-west-2.amazonaws.com/mobile-app-assets/Recipes/RecipeFile/recipes.txt";
            fileName = ".txt";
        } else if (isPrivacyPolicy) {
            fallbackUrl = "file:///android_asset/privacy_policy.html";
            fileName = "/privacy_policy.html";
        }else if (isCustomerSupport) {
            baseUrl = "http://help.vendor-legacy.example/hc/";
        }else if (isConnectedTSLink) {

            baseUrl = "http://help.vendor-legacy.example/hc/";
            fileName = "/articles/360002255331";

        } else if (isPairTSLink) {

            baseUrl = "http://help.vendor-legacy.example/hc/";
            fileName = "/articles/360002255391";

        } else if (isUsingEmberLink) {

            baseUrl = "https://help.vendor.example/hc/";
            fallbackUrl = "https://help.vendor.example/hc/en-us/categories/115000316372-Ceramic-Mug";

        } else {

            baseUrl = "";
            fallbackUrl = "";

        }

        String currentLocale = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            currentLocale = Locale.getDefault().toLanguageTag();

        }

        String languageId;

        // Help-category links (the last flag) use plain "fr" here instead of "fr-CA".
        if (currentLocale.contains("fr-CA")) {
            languageId = "fr-CA";
            if (isUsingEmberLink) {

                languageId = "fr";

            }
        } else if (currentLocale.contains("zh-Hans")) {
            languageId = "zh-Hans";

            // Help-center links use "zh-cn" for both Chinese scripts, while file-based pages keep
            // the script subtag.
            if (isCustomerSupport || isPairTSLink || isConnectedTSLink || isUsingEmberLink) {

                languageId = "zh-cn";

            }
        } else if (currentLocale.contains("zh-Hant")) {
            languageId = "zh-Hant";
            if (isCustomerSupport || isPairTSLink || isConnectedTSLink || isUsingEmberLink) {

                languageId = "zh-cn";

            }
        } else {

            // Any tag containing "en" counts as English and returns the fallback unchanged. The
            // help-category flag is the exception and is built with "en-us".
            if (currentLocale.isEmpty() || currentLocale == null || currentLocale.contains("en")) {

                if (!isUsingEmberLink) {

                    return fallbackUrl;

                }

                languageId = "en-us";

            } else {
                // keep only the two-letter language code
                StringBuilder sb1 = new StringBuilder(currentLocale);
                // Truncates to the first two characters: "de-DE" becomes "de", so a terms page
                // resolves to the asset base plus "de" plus "/terms.html".
                sb1.delete(2, currentLocale.length());
                languageId = sb1.toString();
            }
        }

        return baseUrl + languageId + fileName;
    }
}
