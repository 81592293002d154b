/*
 * Holds the single raw resource ID, 0x7f100000, in one static field.
 */
package com.rentevan.paizhaoshushu;

/** @noinspection ALL*/
public final class R$raw {
  public static int zeus_keep_res_live = 0x7f100000;

  private R$raw() {}
}
