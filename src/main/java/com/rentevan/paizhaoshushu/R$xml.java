/*
 * Holds four XML resource IDs as static ints, counting up from 0x7f140000 in name order.
 */
package com.rentevan.paizhaoshushu;

/** @noinspection ALL*/
public final class R$xml {
  public static int gdt_file_path = 0x7f140000;

  public static int pangle_file_paths = 0x7f140001;

  public static int provide_file_path = 0x7f140002;

  public static int qq_file_path = 0x7f140003;

  private R$xml() {}
}
