/*
 * Connection kinds: a binary main link, a text main link, and a text minor link.
 */
package unnamed;

public enum ConnectType {
	Main_Mi,
	Main_KD,
	Minior_KD
	;
}
