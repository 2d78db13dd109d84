package privovel.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a wrapped model in the order of one column, ascending. indexes holds, for
 * each row of the view, the row of the model; every other call passes through to the model.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
  TableModel model;
  int[] indexes = new int[0];
  //  столбец сортировки, -1 пока не выбран
  int sortingColumn = -1;

  public TableSorter(TableModel model) {
    this.model = model;
    model.addTableModelListener(this);
    resetIndexes();
  }

  public int[] getIndexes() {
    return indexes;
  }

  /**
   * Back to the model's order. Values are not read here: the model may fire from inside its
   * own getRowCount.
   */
  public void tableChanged(TableModelEvent e) {
    resetIndexes();
    fireTableChanged(e);
  }

  //  сортировка заново по выбранному столбцу
  public void sort(Object sender) {
    resetIndexes();
    if (sortingColumn < 0) {
      return;
    }
    // Insertion sort keeps rows with equal values in the model's order.
    for (int i = 1; i < indexes.length; i++) {
      int row = indexes[i];
      int j = i - 1;
      for (; j >= 0 && compare(indexes[j], row) > 0; j--) {
        indexes[j + 1] = indexes[j];
      }
      indexes[j + 1] = row;
    }
  }

  void sortByColumn(int column) {
    sortingColumn = column;
    sort(this);
    fireTableChanged(new TableModelEvent(this));
  }

  //  числа сравниваются как числа, остальное как строки
  private int compare(int row1, int row2) {
    Object o1 = model.getValueAt(row1, sortingColumn);
    Object o2 = model.getValueAt(row2, sortingColumn);
    if (o1 instanceof Number && o2 instanceof Number) {
      return Double.compare(((Number)o1).doubleValue(), ((Number)o2).doubleValue());
    }
    return String.valueOf(o1).compareTo(String.valueOf(o2));
  }

  private void resetIndexes() {
    int nRowCount = model.getRowCount();
    indexes = new int[nRowCount];
    for (int i = 0; i < nRowCount; i++) {
      indexes[i] = i;
    }
  }

  //  щелчок по заголовку столбца сортирует таблицу по нему
  public void addMouseListenerToHeaderInTable(JTable table) {
    final JTable tableView = table;
    tableView.setColumnSelectionAllowed(false);
    tableView.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        TableColumnModel columnModel = tableView.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        int column = tableView.convertColumnIndexToModel(viewColumn);
        if (e.getClickCount() == 1 && column != -1) {
          sortByColumn(column);
        }
      }
    });
  }

  public int getRowCount() {
    return model.getRowCount();
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(row, column);
  }

  public Object getValueAt(int row, int column) {
    return model.getValueAt(indexes[row], column);
  }

  public void setValueAt(Object aValue, int row, int column) {
    model.setValueAt(aValue, indexes[row], column);
  }
}
