package com.synerix.android.dynamic

/** What the provider keeps about one split, by its name. */
class SplitInfo
