package com.github.beltavex.listeners;

/**
 * Told when the final animation of a FABProgressCircle has finished
 */
public interface FABProgressListener {

  void onFABProgressAnimationEnd();
}
