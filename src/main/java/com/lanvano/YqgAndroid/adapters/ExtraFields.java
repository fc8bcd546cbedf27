package com.lanvano.YqgAndroid.adapters;

/**
 * Intent extra names that the old adapters hand back; the sub-branch name is read under this key
 * by the bank card screen.
 */
final class ExtraFields {
    static final String SUB_BRANCH_EXTRA = "com.lanvano.MyfAndroid.subBranchName";
}
