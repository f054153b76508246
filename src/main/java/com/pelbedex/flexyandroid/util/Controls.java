package com.pelbedex.flexyandroid.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

/**
 * Form checks. Each failed check adds its message; showErrorMessage shows them all at once.
 */
public class Controls {

    private final List<String> errors = new ArrayList<>();

    public boolean isOk() {
        return errors.isEmpty();
    }

    public void showErrorMessage() {
        if (!isOk()) {
            MyApp.toastOnUiThread(TextUtils.join("\n", errors));
        }
    }

    public void controlTrue(String message, boolean condition) {
        if (!condition) {
            errors.add(message);
        }
    }

    public void controlRequired(String what, String value) {
        controlTrue("Veuillez saisir " + what.trim(), !TextUtils.isEmpty(value == null ? null : value.trim()));
    }

    public void controlEmail(String value) {
        controlTrue("L'email n'est pas valide", value != null && Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches());
    }

    /**
     * A French number: ten digits starting with 0, or +33 then nine digits; spaces, dots and dashes
     * are allowed between them.
     */
    public void controlPhone(String value) {
        String digits = value == null ? "" : value.replaceAll("[ .\\-]", "");
        controlTrue("Le numéro de téléphone n'est pas valide", digits.matches("0\\d{9}|\\+33\\d{9}"));
    }

    public void controlPassword(String value) {
        controlTrue("Le mot de passe doit contenir au moins 6 caractères", value != null && value.length() >= 6);
    }

    public void controlIdentical(String what, String value, String repeatedValue) {
        controlTrue("La confirmation ne correspond pas à " + what.trim(), value != null && value.equals(repeatedValue));
    }

    /**
     * An amount above zero.
     */
    public void controlAmount(String value) {
        controlTrue("Le montant n'est pas valide", StringKit.parseFloat(value == null ? "" : value) > 0);
    }
}
