package lib.webj2.util;

import java.io.Serializable;

/**
 * Singly linked list that always ends in an empty sentinel link held in last; every real element
 * sits before it, so an empty list has first == last.
 */
public class LList implements Serializable {

  private Link  first, last,effectivelast=null;
  private Link mark;

  private int  length = 0;
  //-- constructors
  public LList(){
     last = new Link();
     first = last;
  }

  //-- class methods
  
  public Object getFirst(){
      return first.hold;
  }
  
  public Link getFirstLink(){
      // A list whose first link has no successor holds only the sentinel, so it counts as empty.
      if(first.next==null){
          return null;
      }
      return first;
  }
  
  public Object getLast(){
    if(effectivelast==null) return null;
    return effectivelast.hold;
  }
  
  public Link getLastLink(){
        return effectivelast;
  }
  
  public void setMark(Link l){
      this.mark = l;
  }
    
  public void resetMark(){
      mark=null;
  }  
  
  /**
   * set the mark to the specified index==i. Use with care :).
   */
  public void setMark(int i){
      this.mark = getLinkOfIndex(i);
  }
  
  public Object getMark(){
      if(mark==null) return null;
      return mark.hold;
  }
  
  public Link getMarkLink(){
      return mark;
  }
  
  public int length(){
      return length;
  }
  
  public boolean hasMoreElements() {
    if(mark==null){
        // With no mark, elements remain only if the list is non-empty.
        if(first==last){
            return false;
        }
        return true;

    }
    // With the mark on the last element, or on the sentinel, iteration is over.
    if(mark==last || mark.next==last){
        return false;
    }
    return true;
  }
  
  public Object getNextElement() {
        if(mark==null){
            mark = first;
        } else {
            if(mark.next==null){
                mark=null;
                return null;
            } else {
                mark = mark.next;
            }
        }
        return mark.hold;
  }
  /**
   * add an object at the end of the linked list
   */
  public Link add(Object o){
          // The element is written into the current sentinel and a fresh sentinel is appended, so
          // add never walks the list.
          last.hold = o;
          last.next = new Link();
          effectivelast = last;
          last = last.next;
          length++;
      return effectivelast;
  }
   
  /**
   * remove a given link from a list
   */
  public void remove(Link c){
      // Removal copies the next link's content into c and unlinks that next link, so c must not be
      // the sentinel; the removed object's old Link handle now points at what followed it. When
      // that next link is the sentinel, c becomes the sentinel and the link before it the last.
      Link el2r = c.next ;
      c.hold = el2r.hold;
      c.next = el2r.next;
      if(el2r==last){
          last = c;
          effectivelast = length==1 ? null : getLinkOfIndex(length-2);
      } else if(el2r==effectivelast){
          effectivelast = c;
      }
      length--;
  }
  
  /**
   * remove the Link carrying a given object
   */
  public void remove(Object o){
      Link crs = first;
      // Stops at the sentinel, which holds no element; objects are matched by identity, not
      // equals, and only the first match is removed.
      while(crs!=last){
          if(crs.hold==o){
             remove(crs); return;
          }
          crs = crs.getNext();
      }
  }

  public void removeAll(){
      first= null;
      mark= null;
      last= null;
      length=0;
      effectivelast=null;
      // A fresh sentinel is created rather than reused.
      last = new Link();
      first=last;
  }
  /**
   * insert an object at a given positionn
   */
  public Link insert(Object wh, int index){
      if(index<0){
          index=0;
      }
      if(index>=length){
          return add(wh);
      } else {
          // inserting at the head: the new link becomes the first one
          if(index==0){
              // A head insert just prepends, so the sentinel and effectivelast stay unchanged.
              first = new Link(wh,first);
              length++;
              return first;
          }
          Link c= first;
          // Walks to the link at index-1, so the new link lands exactly at position index; e.g.
          // index 2 moves one step from first.
          while(--index!=0){
              c = c.next;
          }
          Link ins = new Link(wh,c.next);
          c.next = ins;
          length++;
          return ins;
      }
  }

  /**
   * insert after a given link a new element. The new one will make
   * reference to the link's next object.
   */
  public Link insertAfter(Object wh, Link li){
      Link ins = new Link(wh, li.next);
      li.next = ins;
      if(li==effectivelast){
          effectivelast = ins;
      }
      length++;
      return ins;
  }

  /**
   * get the element stored as nth element in the list assuming the
   * first element has index 0
   */
  public Object getElement(int index){
      // Out-of-range indexes give null.
      if(index>(length-1)){
          return null;
      }
      Link cs = first;
      while(index--> 0){
          cs = cs.next;
      }
      return cs.hold;
  }

  public int getIndexOf(Object o){
      Link cs = first;
      for(int counter = 0; counter < length; counter++){
          if(cs.hold==o){
              return counter;
  }
          cs = cs.next;
  }
  return -1;
  }

  public Link getLinkOf(Object o){
      
      Link cs = first;
      for(int counter = 0; counter < length; counter++){
          if(cs.hold==o){
              return cs;
  }
          cs = cs.next;
  }
  return null;
  }

  /**
   *@param index is between 0 and length-1? i.e is in the same reference
   * mode as add and insert
   */
  public Link getLinkOfIndex(int index){
      if(index>(length-1)){
          return last;
      }
      Link cs = first;
      while(index--> 0){
          cs = cs.next;
      }
      return cs;
  }
  public Object[] toArray(){
          Object str[] = new Object[length];
          Link temp = first;
      for(int counter=0;counter < length; counter++){

          str[counter] = temp.hold;
          temp = temp.next;
      }
      return str;
  }
  public String toString(){
      String str = "LList:[ ";
      Link temp = first;
      for(int counter=0;counter < length; counter++){

          str = str + temp.toString();
          temp = temp.next;
      }
      str = str + " ]";
      return str;
  }

  public class Link implements java.io.Serializable{
      protected Object hold;
      protected Link next;
//-- constructors
      Link(){}
      Link(Object o){
          hold = o;
      }

      Link(Object o,Link l){
          hold=o;
          next=l;
      }

//-- class methods
      public Object get(){ return hold; }
      public void set(Object o){ hold = o; }
      public Link getNext(){ return next; }
      public void setNext(Link nl){ next = nl; }
      public String toString(){
          return "Link: has ( "+hold+" )";
      }
  }
  }
