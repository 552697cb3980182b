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
  private static Context appContext;
  private FileInputStream inputStream;
  private int recordCount;
  private FileOutputStream outputStream;
  private DataInputStream dataInput;
  private DataOutputStream dataOutput;
  private final String recordName;
  private int lastId;

  /**
   * A missing "._num" file leaves lastId and recordCount at 0, so a new store starts empty.
   */
  public RecordStore(String paramString)
    throws RecordStoreException
  {
    this.lastId = 0;
    this.recordCount = 0;
    appContext = javax.microedition.graphics.GameView.instance.getContext();
    this.recordName = paramString;
    this.recordCount = readCounters();
  }

  /**
   * The flag is ignored. Each call builds a new instance whose counters are read from disk, so
   * separate instances do not see each other's changes in memory.
   */
  public static RecordStore open(String paramString, boolean paramBoolean)
    throws RecordStoreException
  {
    return new RecordStore(paramString);
  }

  /**
   * Expects "._id" to hold exactly recordCount ints. If it holds fewer, readInt hits end of file,
   * the file is not rewritten, and false is returned. Every copy of a matching id is dropped.
   */
  private boolean removeId(int paramInt)
  {
    int i = 0;
    boolean bool = false;
    int[] arrayOfInt = new int[this.recordCount];
    try
    {
      FileInputStream localFileInputStream = appContext.openFileInput(this.recordName + "._id");
      DataInputStream localDataInputStream = new DataInputStream(localFileInputStream);
      for (int j = 0; j < this.recordCount; j++)
      {
        arrayOfInt[j] = localDataInputStream.readInt();
      }
      localDataInputStream.close();
      localFileInputStream.close();
      FileOutputStream localFileOutputStream = appContext.openFileOutput(this.recordName + "._id", 0);
      DataOutputStream localDataOutputStream = new DataOutputStream(localFileOutputStream);
      while (i < this.recordCount)
      {
        if (paramInt == arrayOfInt[i])
          bool = true;
        else
          localDataOutputStream.writeInt(arrayOfInt[i]);
        i++;
      }
      localDataOutputStream.close();
      localFileOutputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return bool;
  }

  /**
   * Mode 0 replaces the file. Write lastId before recordCount, because readCounters reads them
   * back in that order.
   */
  private void writeCounters()
  {
    try
    {
      FileOutputStream localFileOutputStream = appContext.openFileOutput(this.recordName + "._num", 0);
      DataOutputStream localDataOutputStream = new DataOutputStream(localFileOutputStream);
      localDataOutputStream.writeInt(this.lastId);
      localDataOutputStream.writeInt(this.recordCount);
      localDataOutputStream.close();
      localFileOutputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  /**
   * Slot j holds id j+1. The target keeps its slot with length 0, so later ids keep their
   * positions. Returns false if the slot was already empty.
   */
  private boolean removeData(int paramInt)
  {
    int i = 0;
    boolean bool = false;
    int[] arrayOfInt = new int[this.lastId];
    byte[][] arrayOfByte = new byte[this.lastId][];
    try
    {
      FileInputStream localFileInputStream = appContext.openFileInput(this.recordName);
      DataInputStream localDataInputStream = new DataInputStream(localFileInputStream);
      for (int j = 0; j < this.lastId; j++)
        if (j == paramInt - 1)
        {
          arrayOfInt[j] = localDataInputStream.readInt();
          if (arrayOfInt[j] == 0)
            continue;
          arrayOfByte[j] = new byte[arrayOfInt[j]];
          localDataInputStream.read(arrayOfByte[j]);
          bool = true;
          arrayOfInt[j] = 0;
        }
        else
        {
          arrayOfInt[j] = localDataInputStream.readInt();
          if (arrayOfInt[j] == 0)
            continue;
          arrayOfByte[j] = new byte[arrayOfInt[j]];
          localDataInputStream.read(arrayOfByte[j]);
        }
      localDataInputStream.close();
      localFileInputStream.close();
      FileOutputStream localFileOutputStream = appContext.openFileOutput(this.recordName, 0);
      DataOutputStream localDataOutputStream = new DataOutputStream(localFileOutputStream);
      while (i < this.lastId)
      {
        localDataOutputStream.writeInt(arrayOfInt[i]);
        if (arrayOfInt[i] != 0)
          localDataOutputStream.write(arrayOfByte[i]);
        i++;
      }
      localDataOutputStream.close();
      localFileOutputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
    }
    return bool;
  }

  /**
   * Appends, so "._id" lists ids in the order they were added.
   */
  private void writeLastId(int paramInt)
  {
    try
    {
      // 32768 is the append mode
      FileOutputStream localFileOutputStream = appContext.openFileOutput(this.recordName + "._id", 32768);
      DataOutputStream localDataOutputStream = new DataOutputStream(localFileOutputStream);
      localDataOutputStream.writeInt(paramInt);
      localDataOutputStream.close();
      localFileOutputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  /**
   * The size check runs before writing, so an oversized record leaves the file and the counters
   * as they were. A 10-byte record adds 14 bytes.
   */
  public int addRecord(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    throws RecordStoreException
  {
    if (4 + paramInt2 > 1048576)
      throw new RecordStoreFullException();
    try
    {
      close();
      this.outputStream = appContext.openFileOutput(this.recordName, 32768);
      this.dataOutput = new DataOutputStream(this.outputStream);
      this.dataOutput.writeInt(paramInt2);
      this.dataOutput.write(paramArrayOfByte, paramInt1, paramInt2);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.i("ERROR", "the file is not exist!");
      throw new RecordStoreNotFoundException();
    }
    catch (IOException localIOException)
    {
      Log.i("ERROR", "addRecord is error!");
      throw new RecordStoreException();
    }
    // lastId only grows, so deleted ids are never reused and id n is always the n-th block.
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
      catch (IOException localIOException1)
      {
        localIOException1.printStackTrace();
        Log.i("ERROR", "close fis and dis is error");
      }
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
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
        Log.i("ERROR", "close fos and dos is error");
      }
      this.outputStream = null;
      this.dataOutput = null;
    }
  }

  /**
   * Rewrites the whole file with the target slot replaced by paramInt3 bytes taken from offset
   * paramInt2. If the id is greater than lastId, nothing matches and the file is rewritten
   * unchanged.
   */
  public void setRecord(int paramInt1, byte[] paramArrayOfByte, int paramInt2, int paramInt3)
    throws RecordStoreException
  {
    int i = 0;
    if (paramInt1 <= 0)
      throw new InvalidRecordIDException();
    int[] arrayOfInt = new int[this.lastId];
    byte[][] arrayOfByte = new byte[this.lastId][];
    try
    {
      close();
      this.inputStream = appContext.openFileInput(this.recordName);
      this.dataInput = new DataInputStream(this.inputStream);
    }
    catch (FileNotFoundException localFileNotFoundException3)
    {
      throw new RecordStoreNotFoundException();
    }
    for (int k = 0; k < this.lastId; k++)
      try
      {
        if (k == paramInt1 - 1)
        {
          arrayOfInt[k] = this.dataInput.readInt();
          if (arrayOfInt[k] == 0)
            throw new RecordStoreException();
          this.dataInput.skipBytes(arrayOfInt[k]);
          arrayOfByte[k] = new byte[paramInt3];
          for (i = 0; i < paramInt3; i++)
            arrayOfByte[k][i] = paramArrayOfByte[(i + paramInt2)];
          arrayOfInt[k] = paramInt3;
        }
        else
        {
          arrayOfInt[k] = this.dataInput.readInt();
          if (arrayOfInt[k] == 0)
            continue;
          arrayOfByte[k] = new byte[arrayOfInt[k]];
          this.dataInput.read(arrayOfByte[k]);
        }
      }
      catch (IOException localIOException)
      {
        throw new RecordStoreException();
      }
    // Must close the reader before mode 0 truncates the same file for writing.
    try
    {
      this.dataInput.close();
      this.inputStream.close();
      this.dataInput = null;
      this.inputStream = null;
    }
    catch (IOException localIOException1)
    {
      localIOException1.printStackTrace();
    }
    try
    {
      this.outputStream = appContext.openFileOutput(this.recordName, 0);
      this.dataOutput = new DataOutputStream(this.outputStream);
    }
    catch (FileNotFoundException localFileNotFoundException1)
    {
      throw new RecordStoreNotFoundException();
    }
    for (int l = 0; l < this.lastId; l++)
      try
      {
        this.dataOutput.writeInt(arrayOfInt[l]);
        if (arrayOfInt[l] == 0)
          continue;
        this.dataOutput.write(arrayOfByte[l]);
      }
      catch (IOException localIOException2)
      {
        throw new RecordStoreException();
      }
  }

  /**
   * Skips paramInt-1 blocks by their length prefix. Example: for id 3 after blocks of 5 and 0
   * bytes, it skips 4+5, then 4, and reads the prefix at offset 13. An id past the end hits end of
   * file and throws RecordStoreException.
   */
  public byte[] getRecord(int paramInt)
    throws RecordStoreException
  {
    if (paramInt <= 0)
      throw new InvalidRecordIDException();
    try
    {
      close();
      this.inputStream = appContext.openFileInput(this.recordName);
      this.dataInput = new DataInputStream(this.inputStream);
    }
    catch (FileNotFoundException localFileNotFoundException1)
    {
      throw new RecordStoreNotFoundException();
    }
    for (int j = 0; j < paramInt - 1; j++)
      try
      {
        this.dataInput.skipBytes(this.dataInput.readInt());
      }
      catch (IOException localIOException1)
      {
        throw new RecordStoreException();
      }
    try
    {
      int k = this.dataInput.readInt();
      if (k == 0)
        throw new InvalidRecordIDException();
      byte[] arrayOfByte = new byte[k];
      this.dataInput.read(arrayOfByte);
      return arrayOfByte;
    }
    catch (IOException localIOException2)
    {
      throw new RecordStoreException();
    }
  }

  /**
   * Sets lastId as a side effect and returns the count. A missing file leaves both values
   * unchanged; a truncated one throws.
   */
  public int readCounters()
    throws RecordStoreException
  {
    int i = 0;
    try
    {
      FileInputStream localFileInputStream = appContext.openFileInput(this.recordName + "._num");
      DataInputStream localDataInputStream = new DataInputStream(localFileInputStream);
      this.lastId = localDataInputStream.readInt();
      i = localDataInputStream.readInt();
      localDataInputStream.close();
      localFileInputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      throw new RecordStoreException();
    }
    return i;
  }

  /**
   * The id is removed and the lower count is saved before the data slot is cleared, so a failure
   * in removeData leaves the count already reduced.
   */
  public void deleteRecord(int paramInt)
    throws RecordStoreException
  {
    if (paramInt <= 0)
      throw new InvalidRecordIDException();
    if (!removeId(paramInt))
      throw new RecordStoreException();
    this.recordCount -= 1;
    writeCounters();
    if (!removeData(paramInt))
      throw new RecordStoreException();
  }

  /**
   * Valid because ids are never reused.
   */
  public int getNextRecordId()
  {
    return this.lastId + 1;
  }
}
