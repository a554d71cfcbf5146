/*
 * On a dialog button click, stores the edit text's trimmed content under the preference's key and
 * closes the dialog.
 */
package com.android.sourceforge.camera.myview;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class MyEditTextClickListener implements DialogInterface.OnClickListener{
    final MyEditTextPreference preference;
    final EditText editText;

    MyEditTextClickListener(MyEditTextPreference preference, EditText editText) {
        this.preference=preference;
        this.editText=editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming means "  abc " is stored as "abc", and input made only of whitespace is stored
        // as an empty string.
        String s=editText.getText().toString().trim();
        if (TextUtils.isEmpty(s)){
            s="";
        }
        preference.getSharedPreferences().edit().putString(this.preference.getKey(),s).apply();
        dialog.dismiss();
    }
}
