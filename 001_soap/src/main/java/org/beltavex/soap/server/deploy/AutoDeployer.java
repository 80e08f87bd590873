/*
 * Watches a deploy directory for .wsar archives and deploys new ones, redeploys changed ones and
 * undeploys those whose file has disappeared. start first runs initDeploy on the caller's thread
 * to deploy archives not already deployed and to record every archive's modification time, then
 * launches the polling thread. run keeps a DeployInfo per service name in watchedWSARs to compare
 * modification times between passes. A DeployException on either path sends the offending archive
 * to processDeployException, which moves it into a deploy_failed subfolder.
 */
package org.beltavex.soap.server.deploy;

import java.io.File;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

public class AutoDeployer
    implements Runnable
{
    /**
     * Accepts regular files whose name is longer than five characters and ends in .wsar in any
     * letter case. For example, a.WSAR is accepted, while a file named just .wsar is rejected.
     */
    private final FilenameFilter filter = new FilenameFilter() {
        public boolean accept(File dir, String filename) {
            File file = new File(dir, filename);
            boolean isWSAR = false;
            if (null != file && file.isFile()) {
                String fn = file.getName();
                int len = fn.length();
                if (5 < len) {
                String ext = fn.substring(len - 5, len);
                isWSAR = ext.equalsIgnoreCase(".wsar");
                }
                
            }
            return isWSAR;
        }
    };
	private static Log log;
	private DeployManager gDeployManager;
	/**
	 * Maps a service name to the DeployInfo holding its archive source, destination and last
	 * deployed modification time.
	 */
	private HashMap watchedWSARs;
	private boolean running;
	
	public AutoDeployer() {
		gDeployManager = null;
		watchedWSARs = new HashMap();
		running = false;
	}

	public AutoDeployer(DeployManager deployManager)
	{
		gDeployManager = null;
		watchedWSARs = new HashMap();
		running = false;
		gDeployManager = deployManager;
	}

	/**
	 * The initial deployment finishes before running is set and the thread starts, so the first
	 * poll sees the timestamps initDeploy recorded.
	 */
	public void start()
	{
		initDeploy();
		running = true;
		(new Thread(this, "Auto Deployer")).start();
	}

	/**
	 * This only clears the flag. The thread exits at the top of its next loop, after finishing its
	 * current sleep and scan.
	 */
	public void stop()
	{
		running = false;
	}

    /**
     * The check interval is read again on every pass. A zero or negative value sets running to
     * false and ends polling for good. An interrupt during the sleep is logged, and the scan still
     * runs.
     */
    public synchronized void run()
    {
        DeployInfo deployInfo = null;
        long lm = 0L;
        DeployManager deployManager = gDeployManager;
        do
        {
            if(!running)
                break;
            long checkInterval = DeployManager.getCheckInterval();
            if(0L < checkInterval)
            {
                try
                {
                    Thread.sleep(checkInterval);
                }
                catch(InterruptedException e)
                {
                    log.error(e);
                }
                try
                {
                    File wsarFiles[] = null;
                    Iterator iterator = null;
                    File deployDir = new File(DeployManager.getDeployDir());
                    if(null == deployDir)
                        continue;
                    wsarFiles = deployDir.listFiles(filter);
                    if(null == wsarFiles){
                    	continue;
                    }
                    for(int i = 0; i < wsarFiles.length; i++)
                    {
                        String wsarFileName = wsarFiles[i].getName();
                        // The five-character .wsar suffix is stripped, so orders.wsar becomes
                        // service orders.
                        String serviceName = wsarFileName.substring(0, wsarFileName.length() - 5);
                        // Only names not already watched get a new entry. The modification check
                        // below decides whether each one is deployed on this pass.
                        if(null == watchedWSARs.get(serviceName))
                        {
                            URL wsarDeploySpaceUrl = wsarFiles[i].toURL();
                            URL wsarWorkSpaceURL = new File(new File(DeployManager.getWorkingDir()), wsarFiles[i].getName()).toURL();
                            deployInfo = new DeployInfo();
                            deployInfo.setServiceName(serviceName);
                            deployInfo.setSource(wsarDeploySpaceUrl);
                            deployInfo.setDestination(wsarWorkSpaceURL);
                            watchedWSARs.put(serviceName, deployInfo);
                        }
                    }

                    iterator = watchedWSARs.values().iterator();
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        URL url = null;
                        File currentFile = null;
                        deployInfo = (DeployInfo)iterator.next();
                        url = deployInfo.getSource();
                        currentFile = new File(url.getPath());
                        // When the archive is gone, a deployed service is undeployed and its entry
                        // dropped. An entry whose service is not deployed stays watched.
                        if(!currentFile.exists())
                        {
                            if(deployManager.isServiceDeployed(deployInfo.getServiceName()))
                            {
                            	gDeployManager.undeploy(deployInfo.getServiceName());
                                iterator.remove();
                            }
                            continue;
                        }
                        lm = currentFile.lastModified();
                        // The entry is skipped when a time is recorded and the file is not newer.
                        // For example, recorded 5000 and file 5000 skips, while file 6000
                        // redeploys. A recorded time of zero always proceeds.
                        if(0L != deployInfo.getLastModified() && deployInfo.getLastModified() >= lm)
                            continue;
                        // The old service is undeployed first so that the new deploy replaces it
                        // rather than colliding with it.
                        if(deployManager.isServiceDeployed(deployInfo.getServiceName()))
                        {
                        	gDeployManager.undeploy(deployInfo.getServiceName());
                        }
                        log.info(Message.getMessage("Info_SD_deploy0",deployInfo.getServiceName()));
                        gDeployManager.deploy(currentFile);
                        // The time is recorded only after deploy returns. On failure,
                        // processDeployException records it instead.
                        deployInfo.setLastModified(lm);
                    } while(true);
                }
                catch(MalformedURLException e)
                {
                    log.error(e);
                }
                catch(DeployException de)
                {
                     // A DeployException ends this pass, and entries not yet visited are checked
                     // on the next one. deployInfo and lm still describe the entry whose deploy
                     // failed.
                     processDeployException(de,deployInfo,lm);

                }
               catch(Exception e)
               {
            	   log.fatal(e);
               }
            } else
            {
                running = false;
                break;
            }
        } while(true);
    }

    

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Deploys each archive present at startup unless getDeployedWSARs already lists its service
     * name. Every archive is then watched with its current modification time, so run will not
     * redeploy an unchanged one. The first DeployException stops the loop, and later archives are
     * picked up by run as new entries.
     */
    private void initDeploy() {
        HashMap firstSkipedWSARs = null;
        DeployInfo deployInfo = null;
        long lm = 0L;
        try
        {
        	firstSkipedWSARs = gDeployManager.getDeployedWSARs();
            File wsarFiles[] = null;
            DeployManager deployManager = gDeployManager;
            File deployDir = new File(DeployManager.getDeployDir());
            if(null == deployDir){
            	return;
            }
            wsarFiles = deployDir.listFiles(filter);
            if(null == wsarFiles){
            	return;
            }
            for(int i = 0; i < wsarFiles.length; i++)
            {
            	File currentFile = wsarFiles[i];
                String wsarFileName = currentFile.getName();
                String serviceName = wsarFileName.substring(0, wsarFileName.length() - 5);
                URL wsarDeploySpaceUrl = currentFile.toURL();
                URL wsarWorkSpaceURL = new File(new File(DeployManager.getWorkingDir()), currentFile.getName()).toURL();
                // describe the current file before deploying, so a failure is reported against it
                deployInfo = new DeployInfo();
                deployInfo.setServiceName(serviceName);
                deployInfo.setSource(wsarDeploySpaceUrl);
                deployInfo.setDestination(wsarWorkSpaceURL);
                lm = currentFile.lastModified();
                deployInfo.setLastModified(lm);
                if(!firstSkipedWSARs.containsKey(serviceName)) {
                	    log.info(Message.getMessage("Info_SD_deploy0",serviceName));
                	    gDeployManager.deploy(currentFile);
                }
                // The put comes after the deploy call, so an archive whose deploy throws is not
                // added here.
                watchedWSARs.put(serviceName, deployInfo);
            }

        }catch(MalformedURLException e)
         {
             log.error(e);
         }
        catch(DeployException ex){
        	 processDeployException(ex,deployInfo,lm);
        }
      catch(Exception e)
      {
   	     log.fatal(e);
      }

    }
    
    
    /**
     * Records the time, creates deploy_failed under the deploy directory with a single-level
     * mkdir, and renames the archive to service.millis.wsar there, for example
     * orders.<millis>.wsar. If the rename fails, the archive is deleted, and both the delete
     * success and failure are logged.
     */
    private void processDeployException(DeployException ex, DeployInfo deployInfo, long lastModified) {
    	File wsarFailDir = null;
    	File wsarFile = null;
    	String sTime = null;
    	String newFileName = null;
    	File wsarFailFile = null;

        // Storing the failing file's time means that, if the file stays in place unchanged, the
        // next pass skips it instead of retrying.
        deployInfo.setLastModified(lastModified);
        wsarFailDir = new File(DeployManager.getDeployDir() + File.separator + "deploy_failed");
        if(!wsarFailDir.exists()) {
            wsarFailDir.mkdir();
        }
        wsarFile = new File(deployInfo.getSource().getPath());
        sTime = String.valueOf((new Date()).getTime());
        newFileName = wsarFailDir.getAbsolutePath() + File.separator + deployInfo.getServiceName()+ '.' + sTime + ".wsar";
        log.error(Message.getMessage("ERR_SD_deploy00",deployInfo.getServiceName(), newFileName), ex);
        wsarFailFile = new File(newFileName);
        if(!wsarFile.renameTo(wsarFailFile)) {
            if(wsarFile.delete()) {
            	log.error(Message.getMessage("ERR_SD_deploy01",deployInfo.getServiceName()));
            }else {
            	log.error(Message.getMessage("ERR_SD_deploy02",deployInfo.getServiceName()));
            }
        }
    }   
    
    
    
    /**
     * log is assigned in the static initializer, so it is set before any instance or thread uses
     * it.
     */
    static
    {
        log = LogFactory.getLog(AutoDeployer.class.getName());
    }
    
    
    
    
    


	
	

}
