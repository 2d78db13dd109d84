/*
 * Swing window that monitors a gateway over CORBA and lets the user drop its client connections.
 * connect2server fetches an IOR from the admin host and port, starts an ORB and narrows it to the
 * CorbaManager stub. updateInfoUI then polls the bridge and connection lists, rebuilds the bridge
 * combo when the bridges change, and stores the connections in the frame. ConnectionTable reads
 * those frame arrays directly, filtered by the selected bridge, and TableSorter sorts the view. A
 * Swing Timer repeats updateInfoUI; the slider and the formatted text field keep its interval in
 * step, in seconds from 5 to 60.
 */
package privovel;

import BARS.gateway.Bridge;
import BARS.gateway.Connection;
import BARS.gateway.CorbaManager;
import BARS.gateway.CorbaManagerHelper;
import BARS.gateway.GatewayException;

import com.borland.jbcl.layout.VerticalFlowLayout;

import privovel.table.TableSorter;
import privovel.util.FixIOR;
import privovel.util.FixString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.omg.CORBA.ORB;

/**
 * Main window; its package-visible fields _bridges, _connections and cbBridgeList are the shared
 * state read by the inner table model and written by updateInfoUI.
 */
public class FramePrivovel extends JFrame {
  /**
   * Read-only table model over the frame's connection array; every getRowCount call recomputes the
   * rows from the bridge selected in the combo.
   */
  private static class ConnectionTable extends AbstractTableModel {
    /**
     * Combo whose selected BridgeFace sets the filter; it is also the only place getValueAt looks
     * up bridge details; only the two-argument constructor sets it.
     */
    private JComboBox _cbBridges;
    /**
     * Rows currently shown, in model order; getValueAt and dropConnections index into it with
     * model row numbers, so it must come from the latest getRowCount call.
     */
    private Connection[] _connectionSlice;
    private final int _nColumnCount;
    /**
     * Row count seen on the previous getRowCount call, used to detect a change in the number of
     * rows.
     */
    private int _nLastRowCount;
    private final String[] strColumns = {"ID", 
      "Ключ клиента", 
      "Ключ сервера", 
      "Адрес клиента", 
      "Адрес слушателя", 
      "Адрес получателя", 
      "Вх Кб",
      "Исх Кб"};
    private final FramePrivovel frame;
    
    public ConnectionTable(FramePrivovel frame, JComboBox cbBridges) {
      this.frame = frame;
      
      _nColumnCount = strColumns.length;
      _nLastRowCount = 0;
      _connectionSlice = null;
      _cbBridges = cbBridges;
    }
    public ConnectionTable(FramePrivovel frame) {
      this.frame = frame;
      
      _nColumnCount = strColumns.length;
      _nLastRowCount = 0;
      _connectionSlice = null;
    }
    /**
     * Linear search over the fixed headers; returns the first exact match, or -1 when no header
     * equals the name.
     */
    public int findColumn(String columnName) {
      int nRes = -1;
      for(int i = 0; i < strColumns.length && nRes < 0; i++) {
        if(strColumns[i].equals(columnName)) {
          nRes = i;
        }
      }
      return nRes;
    }
    
    /**
     * Takes the class from the value in row 0, so it needs at least one row; a missing bridge
     * makes columns 2, 4 and 5 report String because the value is then the empty string.
     */
    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }
    
    /**
     * Cells are never editable, and setValueAt below ignores writes, so the table only shows
     * server data.
     */
    public boolean isCellEditable(int row, int col) {
      return false;
    }
    public void setValueAt(Object aValue, int row, int col) {
    }
    public int getColumnCount() {
      return _nColumnCount;
    }
    public String getColumnName(int column) {
      return strColumns[column];
    }
    public Connection[] getConnectionSlice() {
      return _connectionSlice;
    }
    /**
     * Returns 0 and keeps the old slice when there are no connections or the combo is empty. For a
     * nonzero bridge id it counts matches, then copies them in server order: with bridge ids
     * [3,5,3] and bridge 3 selected, the slice holds connections 0 and 2. Id 0 (the "*" entry)
     * shares the frame array itself.
     */
    public int getRowCount() {
      int nRowCount = 0;
      if(null != frame._connections && frame._connections.length > 0
        && _cbBridges.getItemCount() > 0) {
        int nBridgeId;

        if(0 != ((BridgeFace)_cbBridges.getSelectedItem()).getBridgeId()) {
          nBridgeId = ((BridgeFace)_cbBridges.getSelectedItem()).getBridgeId();
          
          // подсчитываем количество записей
          for(int i = 0; i < frame._connections.length; i++) {
            if(nBridgeId == frame._connections[i]._nBridgeId) {
              nRowCount++;
            }
          }
          // создаем таблицу и заполняем ее
          _connectionSlice
            = new Connection[nRowCount];
          
          for(int i = 0, j = 0; i < frame._connections.length; i++) {
            if(nBridgeId == frame._connections[i]._nBridgeId) {
              _connectionSlice[j++]
                = frame._connections[i];
            }
          }
        }
        else {
          nRowCount = frame._connections.length;
          _connectionSlice = frame._connections;
        }
      }

      // Fires only when the count differs from the previous call, so listeners that query the row
      // count again during the event see an equal count and do not trigger a further event.
      if(_nLastRowCount != nRowCount) {
        _nLastRowCount = nRowCount;
        fireTableDataChanged();
      }
      return nRowCount;
    }
    /**
     * Columns 2, 4 and 5 come from the connection's bridge (listener key, listener address, remote
     * address); the other columns come from the connection itself; a column outside 0–7 yields
     * null.
     */
    public Object getValueAt(int row, int col) {
      Object obj = null;
      Bridge theBridge = FindBridgeOnId(_connectionSlice[row]._nBridgeId);
      // A bridge missing from the combo (created since the bridge list was read) leaves those
      // columns empty.
      if(null == theBridge && (2 == col || 4 == col || 5 == col)) {
        return "";
      }
      
      switch(col) {
        case 0:
          obj = new Integer(_connectionSlice[row]._nConnecitonId);
          break;
        case 1:
          obj = FixString.Ascii2UTF(_connectionSlice[row]._strClientKey);
          break;
        case 2:
          obj = FixString.Ascii2UTF(theBridge._listener._strKey);
          break;
        case 3:
          // Built as host:port, for example host "gw" with port 443 gives "gw:443"; columns 4 and
          // 5 use the same form.
          obj = new StringBuffer().append(_connectionSlice[row]._addressClient._strHost)
            .append(":").append(_connectionSlice[row]._addressClient._nPort).toString();
          break;
        case 4:
          obj = new StringBuffer().append(theBridge._listener._adr._strHost)
            .append(":").append(theBridge._listener._adr._nPort).toString();
          break;
        case 5:
          obj = new StringBuffer().append(theBridge._remote._adr._strHost)
            .append(":").append(theBridge._remote._adr._nPort).toString();
          break;
        case 6:
          // Integer division truncates, so 1500 bytes show as 1 and 1023 bytes show as 0.
          obj = new Integer(_connectionSlice[row]._nInBytes/1024);
          break;
        case 7:
          obj = new Integer(_connectionSlice[row]._nOutBytes/1024);
          break;
      }
      return obj;
    }
    /**
     * Linear scan over all combo items, the "*" entry with id 0 included; returns the first bridge
     * with a matching id, or null when none matches.
     */
    private Bridge FindBridgeOnId(int id) {
      Bridge bridge = null;
      int cnt = _cbBridges.getItemCount();
      
      for(int i = 0; i < cnt; i++) {
        if(id == ((BridgeFace)_cbBridges.getItemAt(i)).getBridgeId()) {
          bridge = ((BridgeFace)_cbBridges.getItemAt(i)).getBridge();
          break;
        }
      }
      return bridge;
    }
  }

  /**
   * Refresh interval limits in seconds; jbInit applies them to both the slider and the text
   * formatter, so the two controls accept the same range.
   */
  final int TIMEOUT_MAX = 60;
  final int TIMEOUT_MIN = 5;
  final int TIMEOUT_INIT = 10;

  /**
   * Bridge list last accepted from the server; null before the first load and after a failed call;
   * updateInfoUI compares it with each fresh list to decide whether to rebuild the combo.
   */
  Bridge[] _bridges;
  /**
   * Connection list last accepted; set to null when the server returns none, which makes
   * ConnectionTable report zero rows.
   */
  Connection[] _connections;
  /**
   * Remote manager stub; connect2server replaces it, and every server call in this class goes
   * through it.
   */
  CorbaManager _mgr;
  /**
   * Refresh interval in seconds; read and written only through getRefreshTimeout and
   * setRefreshTimeout under _strRefreshTimeoutSync.
   */
  int _nRefreshTimeout = TIMEOUT_INIT;
  /**
   * Static, so it is shared by every frame; connect2server destroys the previous ORB before
   * creating the next.
   */
  private static ORB _orb;
  /**
   * Monitor object guarding _nRefreshTimeout.
   */
  String _strRefreshTimeoutSync = "for synchronization";
  
  //  проверка и применение введенной задержки по Enter
  Action actionCheck = new AbstractAction() {
    // On an invalid entry (not an integer, or outside 5–60) it beeps and selects the text for
    // retyping. On a valid one commitEdit sets the field's value, which fires the "value" property
    // change handled by textTimeout_propertyChange, and that handler moves the slider and retimes
    // the timer.
    public void actionPerformed(ActionEvent e) {
      if(!textTimeout.isEditValid()) {
        Toolkit.getDefaultToolkit().beep();
        textTimeout.selectAll();
      }
      else {
        try {
          textTimeout.commitEdit();
        }
        catch(ParseException exc) {
          // ввод уже проверен через isEditValid
        }
      }
    }
  };
  
  //  иконка окна
  private ImageIcon imageTitle;
  
  //  компоновщики
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton btDropAllConnection = new JButton();
  JButton btDropConnection = new JButton();
  //  кнопка обновления списка мостов
  JButton btRefresh = new JButton();
  
  //  флаг автообновления таблицы соединений
  JCheckBox chkAutoRefresh = new JCheckBox();
  
  //  клиентная часть окна
  JPanel contentPane;
  //  сортировщик таблицы
  TableSorter sorter;
  
  //  модели для работы с данными
  //  таблица соединений
  AbstractTableModel dataConnectionModel;
  
  //  основные контейнеры
  //  панель Меню
  JMenuBar jMenuBarMain = new JMenuBar();
  //  файл
  JMenu jMenuFile = new JMenu();
  //  выход
  JMenuItem jMenuFileExit = new JMenuItem();
  //  помощь
  JMenu jMenuHelp = new JMenu();
  //  о программе
  JMenuItem jMenuHelpAbout = new JMenuItem();
  //  стутус
  JLabel statusBar = new JLabel();
  
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout5 = new FlowLayout();

  //  компоненты для работы с размещением на формы
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  //  основные контейнеры клиентской части
  //  общая панель
  JPanel panelMain = new JPanel();
  //  панель с кнопками
  JPanel panelButton = new JPanel();
  //  панель с таблицами
  JPanel panelTable = new JPanel();
  //  вторичные контейнеры клиентной панели
  JPanel panelBridgeTop = new JPanel();
  JPanel panelBridgeTimeout = new JPanel();

  //  JLabel для информации времени задержки в секундах
  JLabel labelSeconds = new JLabel();

  JScrollPane jScrollPane1 = new JScrollPane();
  JTable tableConnections = new JTable();
  JPanel panelBridge = new JPanel();

  JLabel labelTimeout = new JLabel();
  JLabel labelBridge = new JLabel();
  JSlider sliderTimeout = new JSlider();
  
  /**
   * Integer-only format; jbInit adds the 5–60 bounds to this formatter, so anything outside them
   * counts as an invalid edit.
   */
  NumberFormat numberFormat = NumberFormat.getIntegerInstance();
  NumberFormatter formatter = new NumberFormatter(numberFormat);
  JFormattedTextField textTimeout = new JFormattedTextField(formatter);
  JComboBox cbBridgeList = new JComboBox();
  JMenuItem jMenuIFileRefresh = new JMenuItem();

  //Construct the frame
  public FramePrivovel() {
    // Built before jbInit and afterInit because afterInit wraps this model in the sorter; it gets
    // the combo so the rows follow the selected bridge.
    dataConnectionModel = new ConnectionTable(this, cbBridgeList);
    // Order matters: jbInit builds the widgets, afterInit installs the sorter and creates the
    // timer, connect2server sets _mgr, and updateInfoUI loads the data. If any step throws, the
    // dialog is shown and the frame stays up. A later timer tick then finds _mgr missing, and
    // updateInfoUI's catch branch reconnects.
    try {
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      jbInit();
      afterInit();
      
      connect2server();
      
      updateInfoUI();
    }
    catch(GatewayException e) {
      // GatewayException is caught before the general handler so its code and server message reach
      // both stderr and the dialog.
      System.err.println(new StringBuffer("Code:    ").append(e._nCode).toString());
      System.err.println(new StringBuffer("Message: ").append(FixString.Ascii2UTF(e._strMessage)).toString());
      e.printStackTrace(System.err);
    
      JOptionPane.showMessageDialog(this,
        new StringBuffer("Code:    ").append(e._nCode).append("\n")
        .append("Message: ").append(FixString.Ascii2UTF(e._strMessage)).append("\n")
        .append("Exception: ").append(e.getClass().getName()).append("\n").append(e.getMessage()).toString(),
        "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
    }
    catch(Exception e) {
      e.printStackTrace(System.err);
      
      JOptionPane.showMessageDialog(this,
        new StringBuffer("Exception: ").append(e.getClass().getName()).append("\n").append(e.getMessage()).toString(),
        "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Multiple selection lets one drop act on several rows. Table rows are view indices of the
   * sorter, so dropConnections maps them back to model rows. The first three columns get centered
   * renderers.
   */
  private void afterInit() {
    tableConnections.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    dataConnectionModel.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        connectionTableChanged(e);
      }
    });

    //  добавление сортировщика таблицы
    sorter = new TableSorter(dataConnectionModel);
    tableConnections.setModel(sorter);
    sorter.addMouseListenerToHeaderInTable(tableConnections);

    // Columns are fetched by their header text; getColumnName on the table returns the model
    // header through the sorter.
    TableColumn tc = tableConnections.getColumn(tableConnections.getColumnName(0));
    DefaultTableCellRenderer dfr = new DefaultTableCellRenderer();
    dfr.setHorizontalAlignment(JLabel.CENTER);
    tc.setCellRenderer(dfr);
    
    tc = tableConnections.getColumn(tableConnections.getColumnName(1));
    dfr = new DefaultTableCellRenderer();
    dfr.setHorizontalAlignment(JLabel.CENTER);
    tc.setCellRenderer(dfr);
    
    tc = tableConnections.getColumn(tableConnections.getColumnName(2));
    dfr = new DefaultTableCellRenderer();
    dfr.setHorizontalAlignment(JLabel.CENTER);
    tc.setCellRenderer(dfr);

    //  инициализация таймера для управлением автоматическим
    //  обновлением формы
    ActionListener refreshPerformer = new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          updateInfoUI();
        }
        catch (Exception e) {
          e.printStackTrace(System.err);
        
          JOptionPane.showMessageDialog(null,
            new StringBuffer("Exception: ")
            .append(e.getClass().getName()).append("\n").append(e.getMessage()).toString(),
            "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
        }
      }
    };
    // Delay is converted from seconds to milliseconds, 10 s giving 10000 ms; initial delay 0 makes
    // the first tick fire as soon as the timer starts, and again on every restart.
    timer = new Timer(_nRefreshTimeout*1000, refreshPerformer);
    timer.setInitialDelay(0);
    timer.start();
  }
  
  /**
   * Selects every visible row, that is the selected bridge's slice or all connections under "*",
   * and drops them. The early return covers an empty combo too, since getRowCount yields 0 when
   * the combo has no items.
   */
  void btDropAllConnection_actionPerformed(ActionEvent e) {
    if(tableConnections.getRowCount() == 0 )
      return;
    
    int bid = ((BridgeFace)cbBridgeList.getSelectedItem()).getBridgeId();
    String bridgeName = ((BridgeFace)cbBridgeList.getSelectedItem()).getBridgeName();
    
    String strSuffix = "";
    // "*" has id 0, so the prompt names a bridge only when a real bridge is selected.
    if(bid > 0) {
      strSuffix = new StringBuffer(" через мост \"").append(bridgeName).append("\"").toString();
    }
    int res = JOptionPane.showConfirmDialog(this,
      new StringBuffer("Удалить все соединения").append(strSuffix).append("?").toString(),
      "BARS Gateway monitor", JOptionPane.YES_NO_OPTION);
    
    // OK_OPTION and YES_OPTION share the same value, so choosing "Yes" in the YES_NO dialog passes
    // this test.
    if(JOptionPane.OK_OPTION == res) {
      tableConnections.selectAll();
      int[] rows = tableConnections.getSelectedRows();
      dropConnections(rows);
    }
  }

  void btDropConnection_actionPerformed(ActionEvent e) {
    int res;
    // Rows are view indices of the sorted table; dropConnections converts them.
    int[] rows = tableConnections.getSelectedRows();

    if(null != rows && rows.length > 0) {
      res = JOptionPane.showConfirmDialog(this,
        "Удалить помеченные соединения?",
        "BARS Gateway monitor", JOptionPane.YES_NO_OPTION);
      
      if(JOptionPane.OK_OPTION == res) {
        dropConnections(rows);
      }
    }
  }

  //  нажатие на кнопку обновления списка мостов
  void btRefresh_actionPerformed(ActionEvent e) {
    // Any failure, including one in updateInfoUI's reconnect retry, ends in a dialog here instead
    // of reaching the Swing event dispatcher.
    try {
      updateInfoUI();
    }
    catch(GatewayException ge) {
      System.err.println(new StringBuffer("Code:    ").append(ge._nCode).toString());
      System.err.println(new StringBuffer("Message: ").append(FixString.Ascii2UTF(ge._strMessage)).toString());
      ge.printStackTrace(System.err);
    
      JOptionPane.showMessageDialog(this,
        new StringBuffer("Code:    ").append(ge._nCode).append("\n")
        .append("Message: ").append(FixString.Ascii2UTF(ge._strMessage)).append("\n")
        .append("Exception: ").append(ge.getClass().getName()).append("\n").append(ge.getMessage()).toString(),
        "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
    }
    catch(Exception ee) {
      ee.printStackTrace(System.err);
      
      JOptionPane.showMessageDialog(this,
        new StringBuffer("Exception: ").append(ee.getClass().getName()).append("\n").append(ee.getMessage()).toString(),
        "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Firing a data change makes the table query getRowCount again, which rebuilds the slice for the
   * newly selected bridge.
   */
  void cbBridgeList_itemStateChanged(ItemEvent e) {
    dataConnectionModel.fireTableDataChanged();
  }

  //  управление таймером
  void chkAutoRefresh_stateChanged(ChangeEvent e) {
    // Turning auto-refresh off disables both interval controls and stops the timer. The delay is
    // kept, so turning it back on resumes with the last interval. Because the initial delay is 0,
    // the first tick comes at once.
    if(chkAutoRefresh.isSelected()) {
      sliderTimeout.setEnabled(true);
      textTimeout.setEnabled(true);
      if(!timer.isRunning()) {
        timer.start();
      }
    }
    else {
      sliderTimeout.setEnabled(false);
      textTimeout.setEnabled(false);
      if(timer.isRunning()) {
        timer.stop();
      }
    }
  }

  //  сервисные методы
  private boolean compareBridgeLists(Bridge[] first, Bridge[] second) {
    if(null != first && null != second ) {
      if(first.length != second.length) {
        return false;
      }
      
      for(int i = 0; i < first.length; i++) {
        if(first[i]._nBridgeId != second[i]._nBridgeId ||
          !first[i]._strName.equals(second[i]._strName) ||
          !first[i]._listener._strKey.equals(second[i]._listener._strKey) ||
          first[i]._listener._bAuthentication  != second[i]._listener._bAuthentication ||
          first[i]._listener._bEncryption  != second[i]._listener._bEncryption ||
          !first[i]._listener._adr._strHost.equals(second[i]._listener._adr._strHost) ||
          first[i]._listener._adr._nPort  != second[i]._listener._adr._nPort ||
          !first[i]._remote._strKey.equals(second[i]._remote._strKey) ||
          first[i]._remote._bAuthentication  != second[i]._remote._bAuthentication ||
          first[i]._remote._bEncryption  != second[i]._remote._bEncryption ||
          !first[i]._remote._adr._strHost.equals(second[i]._remote._adr._strHost) ||
          first[i]._remote._adr._nPort  != second[i]._remote._adr._nPort) {
          return false;
        }
      }
    }
    else return false;
    return true;
  }
  
  /**
   * Same pairwise rule for connections; the byte counters are compared too, so any traffic since
   * the last poll counts as a change, as does a change in _addressRightCon, which the table does
   * not show.
   */
  private boolean compareConnectionLists(Connection[] first, Connection[] second) {
    if(null != first && null != second ) {
      if(first.length != second.length) {
        return false;
      }
      
      for(int i = 0; i < first.length; i++) {
        if(first[i]._nConnecitonId  != second[i]._nConnecitonId ||
          first[i]._nBridgeId != second[i]._nBridgeId ||
          first[i]._nInBytes  != second[i]._nInBytes ||
          first[i]._nOutBytes  != second[i]._nOutBytes ||
          !first[i]._strClientKey.equals(second[i]._strClientKey) ||
          !first[i]._addressClient._strHost.equals(second[i]._addressClient._strHost) ||
          first[i]._addressClient._nPort != second[i]._addressClient._nPort ||
          !first[i]._addressRightCon._strHost.equals(second[i]._addressRightCon._strHost) ||
          first[i]._addressRightCon._nPort != second[i]._addressRightCon._nPort) {
          return false;
        }
      }
    }
    else return false;
    return true;
  }

  private void connect2server()
  throws Exception, GatewayException {
    // The IOR is read from the admin service and stored in AppPrivovel before the ORB is built
    // from it.
    IORConsumer iorConsumer = new IORConsumer(AppPrivovel.getAdminHost(), AppPrivovel.getAdminPort());
    AppPrivovel.setIOR(iorConsumer.getIOR());
    Properties p = new Properties();
    org.omg.CORBA.Object obj;
    
    // Each reconnect creates a new ORB and replaces the static one, destroying the previous one.
    if(null != _orb) {
      _orb.destroy();
    }
    // The ORB gets the application arguments and empty properties; FixIOR then rebuilds the object
    // reference from the stored IOR with the configured CORBA port before narrowing.
    _orb = ORB.init(AppPrivovel.getArgs(), p);
    obj = FixIOR.getFixedIORFromString(_orb, AppPrivovel.getIOR(), AppPrivovel.getCORBAPort());
    _mgr = CorbaManagerHelper.narrow(obj);

    // "connected" is set without any remote call; the first real call comes in updateInfoUI.
    statusBar.setText("connected");
  }
  
  public void connectionTableChanged(TableModelEvent e) {
    // изменения модели не обрабатываются
  }
  
  /**
   * The slice is read once, so all selected rows resolve against the same array. For each view
   * row, sorter.getIndexes gives its model row: view row 0 with getIndexes()[0] == 2 drops
   * cons[2]. A negative server result is only logged. The dialog reports how many drops were
   * requested, not how many succeeded, and then the view is refreshed.
   */
  void dropConnections(int[] rows) {
    try {
      int nRes;
      int id;
      Connection[] cons
        = ((ConnectionTable)dataConnectionModel).getConnectionSlice();
      
      for(int i = 0; i < rows.length; i++) {
        id = cons[sorter.getIndexes()[rows[i]]]._nConnecitonId;
        
        nRes = _mgr.DropConnection(id);
        if(nRes < 0) {
          System.err.println("Connection # " + id + " not found");
        }
      }
      if(rows.length > 0) {
        JOptionPane.showMessageDialog(this,
          new StringBuffer("Инициировано удаление для количества соединений: ")
          .append(rows.length).append(".").toString());
        updateInfoUI();
      }
    }
    catch(GatewayException ge) {
      System.err.println(new StringBuffer("Code:    ").append(ge._nCode).toString());
      System.err.println(new StringBuffer("Message: ").append(FixString.Ascii2UTF(ge._strMessage)).toString());
      ge.printStackTrace(System.err);
    
      JOptionPane.showMessageDialog(this,
        new StringBuffer("Code:    ").append(ge._nCode).append("\n")
        .append("Message: ").append(FixString.Ascii2UTF(ge._strMessage)).append("\n")
        .append("Exception: ").append(ge.getClass().getName()).append("\n").append(ge.getMessage()).toString(),
        "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
    }
    catch(Exception ee) {
      ee.printStackTrace(System.err);
      
      JOptionPane.showMessageDialog(this,
        new StringBuffer("Exception: ").append(ee.getClass().getName()).append("\n").append(ee.getMessage()).toString(),
        "BARS Gateway monitor", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Reads the interval under the same monitor that setRefreshTimeout uses.
   */
  private int getRefreshTimeout() {
    int tm = 0;
    synchronized(_strRefreshTimeoutSync) {
      tm = _nRefreshTimeout;
    }
    return tm;
  }

  void jMenuFileExit_actionPerformed(ActionEvent actionEvent) {
    System.exit(0);
  }

  void jMenuHelpAbout_actionPerformed(ActionEvent actionEvent) {
    FramePrivovel_AboutBox dlg = new FramePrivovel_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    // Centers the dialog over the frame: frame width 750 at x=100 with a 300-wide dialog gives x =
    // (750-300)/2 + 100 = 325; the same rule applies vertically.
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.pack();
    dlg.show();
  }

  void jMenuIFileRefresh_actionPerformed(ActionEvent e) {
    // Menu item and F5 accelerator share the button's handler and error dialogs.
    btRefresh_actionPerformed(e);
  }

  //Component initialization
  private void jbInit() throws Exception  {
    //  обложка и иконка окна
    imageTitle = new ImageIcon(FramePrivovel.class.getResource("/images/lock.gif"));
    // Builds and lays out every component; it runs before afterInit, so the timer is still null
    // throughout.
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(750, 510));
    this.setTitle("BARS Gateway Monitor");
    this.setIconImage(imageTitle.getImage());
    statusBar.setHorizontalAlignment(SwingConstants.LEADING);
    statusBar.setText("not connected");
    jMenuFile.setMnemonic('F');
    jMenuFile.setText("File");
    jMenuFileExit.setMnemonic('X');
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new FramePrivovel_jMenuFileExit_ActionAdapter(this));
    jMenuHelp.setMnemonic('H');
    jMenuHelp.setText("Help");
    jMenuHelpAbout.setMnemonic('A');
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new FramePrivovel_jMenuHelpAbout_ActionAdapter(this));

    labelBridge.setMaximumSize(new Dimension(50, 15));
    labelBridge.setMinimumSize(new Dimension(50, 15));
    labelBridge.setPreferredSize(new Dimension(50, 15));
    labelBridge.setHorizontalAlignment(SwingConstants.LEADING);
    labelBridge.setHorizontalTextPosition(SwingConstants.TRAILING);
    labelBridge.setText("Мост");

    panelBridge.setLayout(verticalFlowLayout1);
    
    contentPane.setMaximumSize(new Dimension(750, 510));
    contentPane.setMinimumSize(new Dimension(750, 510));
    contentPane.setPreferredSize(new Dimension(750, 510));
    
    // инициализация компонентов панели моста
    //  компонент выбора моста
    cbBridgeList.setMaximumSize(new Dimension(200, 19));
    cbBridgeList.setMinimumSize(new Dimension(200, 19));
    cbBridgeList.setPreferredSize(new Dimension(200, 19));
    cbBridgeList.setToolTipText("Выберите мост");
    cbBridgeList.setMaximumRowCount(5);
    cbBridgeList.addItemListener(new FramePrivovel_cbBridgeList_itemAdapter(this));
    //  кнопка обновить
    btRefresh.setToolTipText("Обновить содержимое списка соединений");
    btRefresh.setMnemonic('0');
    btRefresh.setText("Обновить");
    btRefresh.addActionListener(new FramePrivovel_btRefresh_actionAdapter(this));
    
    panelBridgeTop.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    panelBridgeTimeout.setLayout(flowLayout2);

    labelTimeout.setText("Задержка");
    labelTimeout.setVerticalAlignment(SwingConstants.CENTER);
    labelTimeout.setVerticalTextPosition(SwingConstants.CENTER);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    sliderTimeout.setMajorTickSpacing(5);
    sliderTimeout.setMaximum(TIMEOUT_MAX);
    sliderTimeout.setMinimum(TIMEOUT_MIN);
    // The value is set before the change listener is added on the next line, because that listener
    // uses the timer, which does not exist yet.
    sliderTimeout.setValue(TIMEOUT_INIT);
    sliderTimeout.addChangeListener(new FramePrivovel_sliderTimeout_changeAdapter(this));
    sliderTimeout.setMinorTickSpacing(1);
    sliderTimeout.setPaintLabels(false);
    sliderTimeout.setPaintTicks(false);
    sliderTimeout.setDebugGraphicsOptions(0);
    sliderTimeout.setMaximumSize(new Dimension(200, 21));
    sliderTimeout.setMinimumSize(new Dimension(200, 21));
    sliderTimeout.setPreferredSize(new Dimension(200, 21));
    sliderTimeout.setToolTipText("Задержка при обновлении в секундах");
    sliderTimeout.setLayout(flowLayout3);

    // With these bounds a typed 70 or 3 is an invalid edit, which actionCheck rejects with a beep.
    formatter.setMinimum(new Integer(TIMEOUT_MIN));
    formatter.setMaximum(new Integer(TIMEOUT_MAX));
    formatter.install(textTimeout);
    // setValue comes before the property change listener below is added, for the same reason: that
    // handler calls the still-null timer.
    textTimeout.setValue(new Integer(TIMEOUT_INIT));
    textTimeout.setColumns(3);
    textTimeout.setMaximumSize(new Dimension(44, 21));
    textTimeout.setMinimumSize(new Dimension(44, 21));
    textTimeout.setPreferredSize(new Dimension(44, 21));
    textTimeout.setText("10");
    textTimeout.setToolTipText("Задержка при обновлении в секундах");
    textTimeout.addPropertyChangeListener
      (new FramePrivovel_textTimeout_propertyChangeAdapter(this));
    // Enter in the field runs actionCheck through the "check" key, which the action map below
    // binds.
    textTimeout.getInputMap().put(KeyStroke.getKeyStroke
      (KeyEvent.VK_ENTER, 0),"check");
    textTimeout.getActionMap().put("check", actionCheck);
    
    chkAutoRefresh.setMaximumSize(new Dimension(113, 21));
    chkAutoRefresh.setMinimumSize(new Dimension(113, 21));
    chkAutoRefresh.setPreferredSize(new Dimension(113, 21));
    // Selected before the change listener is attached, so no stateChanged call reaches the null
    // timer during setup.
    chkAutoRefresh.setSelected(true);
    chkAutoRefresh.setText("Автообновление");
    chkAutoRefresh.addChangeListener(new FramePrivovel_chkAutoRefresh_changeAdapter(this));

    panelBridgeTop.setMinimumSize(new Dimension(353, 30));
    panelBridgeTop.setPreferredSize(new Dimension(580, 30));
    panelBridgeTimeout.setMinimumSize(new Dimension(383, 30));
    panelBridgeTimeout.setPreferredSize(new Dimension(580, 30));

    labelSeconds.setMaximumSize(new Dimension(43, 15));
    labelSeconds.setMinimumSize(new Dimension(43, 15));
    labelSeconds.setPreferredSize(new Dimension(43, 15));
    labelSeconds.setText("сек");
    panelMain.setLayout(borderLayout2);
    panelTable.setLayout(borderLayout3);

    panelButton.setLayout(flowLayout5);
    btDropConnection.setToolTipText("Удалить помеченные соединения");
    btDropConnection.setText("-");
    btDropConnection.addActionListener(new FramePrivovel_btDropConnection_actionAdapter(this));

    flowLayout5.setAlignment(FlowLayout.LEFT);

    btDropAllConnection.setToolTipText("Удалить все соединения данного моста");
    btDropAllConnection.setText("--");
    btDropAllConnection.addActionListener(new FramePrivovel_btDropAllConnection_actionAdapter(this));

    jMenuIFileRefresh.setMnemonic('R');
    jMenuIFileRefresh.setText("Refresh");
    jMenuIFileRefresh.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
    jMenuIFileRefresh.addActionListener(new FramePrivovel_jMenuIFileRefresh_actionAdapter(this));
    jMenuBarMain.add(jMenuFile);
    jMenuFile.add(jMenuIFileRefresh);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileExit);
    jMenuBarMain.add(jMenuHelp);
    jMenuHelp.add(jMenuHelpAbout);
    this.setJMenuBar(jMenuBarMain);
    contentPane.add(statusBar, BorderLayout.SOUTH);
    contentPane.add(panelBridge, BorderLayout.NORTH);
    
    //  компоновка панели моста
    panelBridge.add(panelBridgeTop, null);
    panelBridge.add(panelBridgeTimeout, null);
    panelBridgeTimeout.add(labelTimeout, null);
    panelBridgeTop.add(labelBridge, null);
    panelBridgeTop.add(cbBridgeList, null);
    panelBridgeTop.add(btRefresh, null);
    panelBridgeTimeout.add(sliderTimeout, null);
    panelBridgeTimeout.add(textTimeout, null);
    panelBridgeTimeout.add(labelSeconds, null);
    panelBridgeTimeout.add(chkAutoRefresh, null);
    
    contentPane.add(panelMain, BorderLayout.CENTER);
    panelMain.add(panelTable, BorderLayout.CENTER);
    panelMain.add(panelButton, BorderLayout.SOUTH);
    panelTable.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(tableConnections, null);
    panelButton.add(btDropConnection, null);
    panelButton.add(btDropAllConnection, null);
  }

  private void retrieveBridges() throws GatewayException {
    // Replaces _bridges wholesale, without the comparison that updateInfoUI performs.
    _bridges = _mgr.GetBridgeList();
  }

  private void retrieveConnections() throws GatewayException {
    // Replaces _connections wholesale; unlike updateInfoUI it stores an empty list as is instead
    // of null.
    _connections = _mgr.GetConnectionList();
  }
  
  private void setRefreshTimeout(int nTimeout) {
    // Writes the interval under the lock that getRefreshTimeout uses.
    synchronized(_strRefreshTimeoutSync) {
      _nRefreshTimeout = nTimeout;
    }
  }

  /**
   * Created in afterInit; every handler that touches it must run after that.
   */
  Timer timer = null;

  /**
   * While dragging, only the field's text changes, which fires no value event. On release the
   * field's value is set, which calls textTimeout_propertyChange, and that sets the slider to the
   * same value. The loop stops there because an equal value fires no further event. Releasing at
   * 20 sets a 20000 ms delay, and the restart refreshes at once.
   */
  void sliderTimeout_stateChanged(ChangeEvent e) {
    JSlider source = (JSlider)e.getSource();
    int nTimeout = source.getValue();

    if(!source.getValueIsAdjusting()) {
      textTimeout.setValue(new Integer(nTimeout));
      setRefreshTimeout(nTimeout);
      timer.setDelay(getRefreshTimeout() * 1000);
      timer.restart();
    }
    else {
      textTimeout.setText(String.valueOf(nTimeout));
    }
  }

  /**
   * Reacts only to committed values; a null value is skipped. Committing 30 moves the slider to
   * 30, stores 30 and sets a 30000 ms delay, and the restart fires a refresh immediately.
   */
  void textTimeout_propertyChange(PropertyChangeEvent e) {
    if("value".equals(e.getPropertyName())) {
      Number value = (Number)e.getNewValue();
      if((sliderTimeout != null) && (value != null)) {
        sliderTimeout.setValue(value.intValue());
        setRefreshTimeout(value.intValue());
        timer.setDelay(getRefreshTimeout() * 1000);
        timer.restart();
      }
    }
  }

  /**
   * On any failure of the first bridge call it clears the bridges, reconnects and tries once more;
   * a second failure propagates to the caller. A changed bridge list rebuilds the combo with "*"
   * (id 0) first and resets the selection to it, so the user's filter returns to all bridges. The
   * table is always notified and re-sorted at the end, even when nothing changed.
   */
  private void updateInfoUI() throws Exception, GatewayException {
    //  производим обновление списка мостов если они изменились;
    //  при ошибке переподключаемся к серверу
    Bridge[] brs = null;

    try {
      brs = _mgr.GetBridgeList();

      // Restores the status after a previous failed poll, once a call succeeds again.
      if(statusBar.getText().equals("not connected")) {
        statusBar.setText("connected");
      }
    }
    catch(Exception cse) {
      cse.printStackTrace(System.err);
      statusBar.setText("not connected");
      
      // обнуляем списки
      _bridges = null;
      cbBridgeList.removeAllItems();
      
      // переподключаемся
      connect2server();
      
      brs = _mgr.GetBridgeList();
    }
    
    if(null == _bridges || !compareBridgeLists(_bridges, brs )) {
      // When the server reports no bridges the combo is emptied, while _bridges keeps its previous
      // value.
      if(null != brs && brs.length > 0 ) {
        _bridges = brs;
        
        cbBridgeList.removeAllItems();
        cbBridgeList.addItem(new BridgeFace(0 , "*"));
        
        for(int i = 0; i < _bridges.length; i++) {
          cbBridgeList.addItem(new BridgeFace(_bridges[i]));
        }
        //  устанавливаем текущую позиция
        cbBridgeList.setSelectedIndex(0);
      }
      else {
        cbBridgeList.removeAllItems();
      }
    }
    
    //  обновление списка соединений
    Connection[] cons = _mgr.GetConnectionList();
    // A null or empty server list stores null, so the table model reports zero rows.
    if(null == _connections
      || !compareConnectionLists(_connections, cons)) {
        
      if(null != cons && cons.length > 0) {
        _connections = cons;
      }
      else {
        _connections = null;
      }
    }
    // Notifies the table even when the lists were unchanged, so the rows are recomputed on every
    // poll.
    dataConnectionModel.fireTableDataChanged();
    sorter.sort(this);
  }
}
