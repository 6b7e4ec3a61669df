package lorvonor.presentations;

/**
 * A LocalPresentation is a presentation held by the local system.
 */

public class LocalPresentation extends Presentation
{
   private static final long serialVersionUID = 5224252235205410878L;
   private transient Slide lastSentChapterSlide = null;
   
   /**
    * Always null here, since nothing in this class assigns the field and it is transient.
    */
   public Slide getLastSentChapterSlide()
   {
      return this.lastSentChapterSlide;
   }

}
