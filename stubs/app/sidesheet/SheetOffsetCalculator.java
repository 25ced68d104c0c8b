// Stand-in for Material's side-sheet SheetDelegate (renamed app.sidesheet.SheetOffsetCalculator).
package app.sidesheet;

public abstract class SheetOffsetCalculator {
}
