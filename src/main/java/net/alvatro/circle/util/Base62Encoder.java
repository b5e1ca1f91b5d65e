package net.alvatro.circle.util;

public class Base62Encoder {
  private String alphabet;

  /**
   * The alphabet position is the digit value; it must hold exactly 62 chars.
   */
  private Base62Encoder(String alphabet)
  {
    if(alphabet.length() != 62) {
      throw new IllegalArgumentException("Invalid string length, must be 62.");
    }
    this.alphabet = alphabet;
  }

  public Base62Encoder() {
    this("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
  }

  /**
   * Most significant digit first; for example 125 gives "21" (2*62+1). Zero gives an empty string,
   * not "0".
   */
  public String encode(long n)
  {
    if (n < 0)
      throw new IllegalArgumentException("b10 must be nonnegative");

    String b62 = "";
    while(n > 0)
    {
      // get the B62 digit
      char d = alphabet.charAt((int)(n % 62));

      // prepend it to the b62 rep
      b62 = d + b62;

      // divide by 62 for the next digit
      n = n / 62;
    }

    return b62;
  }
}
