/*
 * Empty base class; GetuiPushHelper extends it without inheriting any members.
 */
package com.renrilin.pyyx.helper;

public class IPushHelper {
}
