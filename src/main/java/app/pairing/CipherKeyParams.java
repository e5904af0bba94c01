/*
 * Abstract parameter base that implements i_2 and adds no members of its own.
 */
package app.pairing;

import org.bouncycastle.crypto.i_2;

public abstract class CipherKeyParams implements i_2 {
}
