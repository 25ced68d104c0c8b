// Stand-in for a library activity-result file picker (unknown, not served); only the members kept code calls.
package request;

public class PickRequest {}
