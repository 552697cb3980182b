/*
 * Emulates a record store on Android private files, where ids 1, 2, 3 double as slot positions in
 * the data file, so reads and rewrites walk the blocks from the start. addRecord appends and bumps
 * the counters. deleteRecord drops the id from the id list, saves the counters, then zeroes the
 * slot. Readers and writers opened by add, set and get stay in fields until the next close().
 */
package javax.microedition.rms;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// Records live in one private file as length-prefixed blocks; a deleted record keeps its slot with length 0.
// "<name>._num" holds the last id and the record count, "<name>._id" the ids in use.
public class RecordStore
{
  /**
   * Static and reassigned by every constructor, so all stores share the most recently built one's
   * context.
   */
  private static Context appContext;
  private FileInputStream inputStream;
  /**
   * Live records, and also how many ids removeId expects to read from the id file.
   */
  private int recordCount;
  private FileOutputStream outputStream;
  private DataInputStream dataInput;
  private DataOutputStream dataOutput;
  private final String storeName;
  /**
   * Highest id ever issued; it never decreases, so it equals the slot count of the data file and
   * deleted ids are not reused.
   */
  private int lastId;

  public RecordStore(String name)
    throws RecordStoreException
  {
    this.lastId = 0;
    this.recordCount = 0;
    // GameView.instance must already exist, or this throws NullPointerException.
    appContext = javax.microedition.graphics.GameView.instance.getContext();
    this.storeName = name;
    // readCounters also loads lastId; with no counter file both start at 0.
    this.recordCount = readCounters();
  }

  public static RecordStore open(String name, boolean createIfNecessary)
    throws RecordStoreException
  {
    // Each call builds a fresh instance that rereads the counters, so two opens of one name keep
    // separate in-memory counters.
    return new RecordStore(name);
  }

  /**
   * Writes back every id except the matching one and returns whether it was present. Example: ids
   * 1,2,3 and id 2 leave 1,3. I/O failures are printed and the current flag is returned, so a
   * failure before the match reports false.
   */
  private boolean removeId(int id)
  {
    int i = 0;
    boolean found = false;
    int[] ids = new int[this.recordCount];
    try
    {
      FileInputStream fileIn = appContext.openFileInput(this.storeName + "._id");
      DataInputStream in = new DataInputStream(fileIn);
      // Fewer ints than recordCount raise an EOFException, caught below.
      for (int j = 0; j < this.recordCount; j++)
      {
        ids[j] = in.readInt();
      }
      in.close();
      fileIn.close();
      FileOutputStream fileOut = appContext.openFileOutput(this.storeName + "._id", Context.MODE_PRIVATE);
      DataOutputStream out = new DataOutputStream(fileOut);
      while (i < this.recordCount)
      {
        if (id == ids[i])
          found = true;
        else
          out.writeInt(ids[i]);
        i++;
      }
      out.close();
      fileOut.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return found;
  }

  /**
   * MODE_PRIVATE replaces the file. Write lastId before recordCount, because readCounters reads
   * them back in that order.
   */
  private void writeCounters()
  {
    try
    {
      FileOutputStream fileOut = appContext.openFileOutput(this.storeName + "._num", Context.MODE_PRIVATE);
      DataOutputStream out = new DataOutputStream(fileOut);
      out.writeInt(this.lastId);
      out.writeInt(this.recordCount);
      out.close();
      fileOut.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Loads all lastId slots, sets the target length to 0 and rewrites the file, so later ids keep
   * their positions. Returns true only if the slot held data. Example: lengths 5,3,4 with id 2
   * become 5,0,4.
   */
  private boolean removeData(int id)
  {
    int i = 0;
    boolean removed = false;
    int[] lengths = new int[this.lastId];
    byte[][] records = new byte[this.lastId][];
    try
    {
      FileInputStream fileIn = appContext.openFileInput(this.storeName);
      DataInputStream in = new DataInputStream(fileIn);
      for (int j = 0; j < this.lastId; j++)
        if (j == id - 1)
        {
          lengths[j] = in.readInt();
          if (lengths[j] == 0)
            continue;
          records[j] = new byte[lengths[j]];
          in.read(records[j]);
          removed = true;
          lengths[j] = 0;
        }
        else
        {
          lengths[j] = in.readInt();
          if (lengths[j] == 0)
            continue;
          records[j] = new byte[lengths[j]];
          in.read(records[j]);
        }
      in.close();
      fileIn.close();
      FileOutputStream fileOut = appContext.openFileOutput(this.storeName, Context.MODE_PRIVATE);
      DataOutputStream out = new DataOutputStream(fileOut);
      while (i < this.lastId)
      {
        out.writeInt(lengths[i]);
        if (lengths[i] != 0)
          out.write(records[i]);
        i++;
      }
      out.close();
      fileOut.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
    }
    return removed;
  }

  /**
   * Appends, so the id file gains four bytes per added record.
   */
  private void writeLastId(int id)
  {
    try
    {
      FileOutputStream fileOut = appContext.openFileOutput(this.storeName + "._id", Context.MODE_APPEND);
      DataOutputStream out = new DataOutputStream(fileOut);
      out.writeInt(id);
      out.close();
      fileOut.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The size check runs before writing, so an oversized record leaves the file and the counters
   * as they were. A 10-byte record adds 14 bytes.
   */
  public int addRecord(byte[] data, int offset, int numBytes)
    throws RecordStoreException
  {
    if (4 + numBytes > 1048576)
      throw new RecordStoreFullException();
    try
    {
      close();
      this.outputStream = appContext.openFileOutput(this.storeName, Context.MODE_APPEND);
      this.dataOutput = new DataOutputStream(this.outputStream);
      this.dataOutput.writeInt(numBytes);
      this.dataOutput.write(data, offset, numBytes);
    }
    catch (FileNotFoundException e)
    {
      Log.i("ERROR", "the file is not exist!");
      throw new RecordStoreNotFoundException();
    }
    catch (IOException e)
    {
      Log.i("ERROR", "addRecord is error!");
      throw new RecordStoreException();
    }
    // Counters change only after the write succeeded, since both failure paths throw first. The
    // returned id equals what getNextRecordId gave before the call.
    this.lastId += 1;
    this.recordCount += 1;
    writeCounters();
    writeLastId(this.lastId);
    return this.lastId;
  }

  /**
   * Releases the streams that addRecord, setRecord and getRecord leave open in fields; each of
   * them calls it first, so a store holds at most the last call's streams.
   */
  public void close()
  {
    if (this.inputStream != null)
    {
      try
      {
        this.inputStream.close();
        this.dataInput.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        Log.i("ERROR", "close fis and dis is error");
      }
      // Fields are cleared even when closing fails, so a repeat close() does not retry the same
      // streams.
      this.inputStream = null;
      this.dataInput = null;
    }
    if (this.outputStream != null)
    {
      try
      {
        this.outputStream.close();
        this.dataOutput.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        Log.i("ERROR", "close fos and dos is error");
      }
      this.outputStream = null;
      this.dataOutput = null;
    }
  }

  /**
   * Rewrites the whole file with the target slot replaced by numBytes bytes of data taken from
   * offset. If the id is greater than lastId, nothing matches and the file is rewritten
   * unchanged.
   */
  public void setRecord(int recordId, byte[] data, int offset, int numBytes)
    throws RecordStoreException
  {
    int i = 0;
    if (recordId <= 0)
      throw new InvalidRecordIDException();
    int[] lengths = new int[this.lastId];
    byte[][] records = new byte[this.lastId][];
    try
    {
      close();
      this.inputStream = appContext.openFileInput(this.storeName);
      this.dataInput = new DataInputStream(this.inputStream);
    }
    catch (FileNotFoundException e)
    {
      throw new RecordStoreNotFoundException();
    }
    for (int k = 0; k < this.lastId; k++)
      try
      {
        if (k == recordId - 1)
        {
          lengths[k] = this.dataInput.readInt();
          // A deleted slot cannot be set; the throw leaves the reader in the fields until the next
          // close().
          if (lengths[k] == 0)
            throw new RecordStoreException();
          // The old bytes are skipped; the replacement may differ in length because each slot
          // carries its own prefix.
          this.dataInput.skipBytes(lengths[k]);
          records[k] = new byte[numBytes];
          // A range past the end of data throws ArrayIndexOutOfBoundsException here, before the
          // file is reopened for writing.
          for (i = 0; i < numBytes; i++)
            records[k][i] = data[i + offset];
          lengths[k] = numBytes;
        }
        else
        {
          lengths[k] = this.dataInput.readInt();
          if (lengths[k] == 0)
            continue;
          records[k] = new byte[lengths[k]];
          this.dataInput.read(records[k]);
        }
      }
      catch (IOException e)
      {
        throw new RecordStoreException();
      }
    // Must close the reader before MODE_PRIVATE truncates the same file for writing.
    try
    {
      this.dataInput.close();
      this.inputStream.close();
      this.dataInput = null;
      this.inputStream = null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    try
    {
      this.outputStream = appContext.openFileOutput(this.storeName, Context.MODE_PRIVATE);
      this.dataOutput = new DataOutputStream(this.outputStream);
    }
    catch (FileNotFoundException e)
    {
      throw new RecordStoreNotFoundException();
    }
    // The writer stays open in the fields after this loop until the next close() or add, set or
    // get call.
    for (int l = 0; l < this.lastId; l++)
      try
      {
        this.dataOutput.writeInt(lengths[l]);
        if (lengths[l] == 0)
          continue;
        this.dataOutput.write(records[l]);
      }
      catch (IOException e)
      {
        throw new RecordStoreException();
      }
  }

  /**
   * Skips recordId-1 blocks by their length prefix. Example: for id 3 after blocks of 5 and 0
   * bytes, it skips 4+5, then 4, and reads the prefix at offset 13. An id past the end hits end of
   * file and throws RecordStoreException.
   */
  public byte[] getRecord(int recordId)
    throws RecordStoreException
  {
    if (recordId <= 0)
      throw new InvalidRecordIDException();
    try
    {
      close();
      this.inputStream = appContext.openFileInput(this.storeName);
      this.dataInput = new DataInputStream(this.inputStream);
    }
    catch (FileNotFoundException e)
    {
      throw new RecordStoreNotFoundException();
    }
    for (int j = 0; j < recordId - 1; j++)
      try
      {
        this.dataInput.skipBytes(this.dataInput.readInt());
      }
      catch (IOException e)
      {
        throw new RecordStoreException();
      }
    try
    {
      int length = this.dataInput.readInt();
      // A zero length marks a deleted record, reported as an invalid id rather than an empty
      // array.
      if (length == 0)
        throw new InvalidRecordIDException();
      byte[] record = new byte[length];
      this.dataInput.read(record);
      return record;
    }
    catch (IOException e)
    {
      throw new RecordStoreException();
    }
  }

  /**
   * Sets lastId and returns the record count. A missing counter file is printed and leaves both at
   * 0; other I/O errors, such as a short file, throw RecordStoreException.
   */
  public int readCounters()
    throws RecordStoreException
  {
    int count = 0;
    try
    {
      FileInputStream fileIn = appContext.openFileInput(this.storeName + "._num");
      DataInputStream in = new DataInputStream(fileIn);
      this.lastId = in.readInt();
      count = in.readInt();
      in.close();
      fileIn.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new RecordStoreException();
    }
    return count;
  }

  /**
   * The id must be in the id list first, so an unknown or deleted id throws with ids and counters
   * unchanged. The count is lowered and saved before the slot is zeroed, so a false from
   * removeData throws after the count already dropped. lastId is kept, so later ids stay at their
   * slots.
   */
  public void deleteRecord(int recordId)
    throws RecordStoreException
  {
    if (recordId <= 0)
      throw new InvalidRecordIDException();
    if (!removeId(recordId))
      throw new RecordStoreException();
    this.recordCount -= 1;
    writeCounters();
    if (!removeData(recordId))
      throw new RecordStoreException();
  }

  /**
   * Matches the id the next addRecord returns, since lastId only grows.
   */
  public int getNextRecordId()
  {
    return this.lastId + 1;
  }
}
