/*
 * Keeps a growable list of object references, with size counting used slots from index 0. add
 * doubles the array when full; removeAt, remove and clear null the freed slots so no removed item
 * stays referenced.
 */
package com.taldanex;

public class ObjectList {
   public Object[] elements;
   public int size;

   public ObjectList(int capacity) {
      this.elements = new Object[capacity];
      this.size = 0;
   }

   public void add(Object item) {
      if (this.size >= this.elements.length) {
         this.grow();
      }
      this.elements[this.size++] = item;
   }

   public void removeAt(int index) {
      if (index >= this.size || index < 0) {
         throw new ArrayIndexOutOfBoundsException(index);
      }
      this.size--;
      // After the decrement, copies size - index items one place left: with size 5 and index 1,
      // size becomes 4 and items 2 to 4 move to 1 to 3, then slot 4 is cleared.
      System.arraycopy(this.elements, index + 1, this.elements, index, this.size - index);
      this.elements[this.size] = null;
   }

   /**
    * Removes only the first match, by equals for a non-null item and by == null otherwise; with no
    * match the list is unchanged.
    */
   public void remove(Object item) {
      if (item == null) {
         for (int i = 0; i < this.size; ++i) {
            if (this.elements[i] == null) {
               this.removeAt(i);
               return;
            }
         }
      } else {
         for (int i = 0; i < this.size; ++i) {
            if (item.equals(this.elements[i])) {
               this.removeAt(i);
               return;
            }
         }
      }
   }

   private void grow() {
      Object[] newElements = new Object[this.elements.length << 1];
      System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
      this.elements = null;
      this.elements = newElements;
   }

   public Object get(int index) {
      if (index >= this.size || index < 0) {
         throw new ArrayIndexOutOfBoundsException(index);
      }
      return this.elements[index];
   }

   public int size() {
      return this.size;
   }

   public void clear() {
      int i = this.size;
      // Counts down from size - 1 to 0, nulling used slots only; capacity stays as it was.
      while (--i >= 0) {
         this.elements[i] = null;
      }
      this.size = 0;
   }

   public boolean isEmpty() {
      return this.size == 0;
   }

   public ObjectList() {
      this(8);
   }
}
