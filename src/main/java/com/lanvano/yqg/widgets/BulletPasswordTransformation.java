/*
 * Masks password text by showing a bullet for every character.
 */
package com.lanvano.yqg.widgets;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class BulletPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new BulletSequence(source);
    }

    /**
     * length mirrors the source so cursor and selection offsets still line up, while subSequence
     * hands back the real source characters instead of bullets.
     */
    private class BulletSequence implements CharSequence {
        private CharSequence source;
        public BulletSequence(CharSequence sequence){
            source = sequence;
        }
        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start,end);
        }

        @Override
        public char charAt(int index) {
            return '\u2022';
        }
    }
}
