/*
 * Callback contract through which a BaseFragment is reported as the currently selected fragment.
 */
package com.renrilin.pyyx.fragments;

public interface BackHandledInterface{

  /** 
   * 设置当前选中的Fragment
   */
  public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
