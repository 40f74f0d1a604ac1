/*
 * Single-method callback that receives an account id when that account is reported as disabled.
 */
package com.brivivan.module.account;

public interface AccountInvalidListener {
  /**
   * 账号被禁用
   */
  public abstract void accountDisabled(String accountId);
}
