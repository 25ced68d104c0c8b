// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package internal;

public class ClientSettings {}
